package org.prirenia.iimm.chat.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.emoji.sticker.EmojiPagerFragment;
import app.ui.base.AppSession;

import org.prirenia.iimm.chat.R;

/**
 * The face panel under a chat's input: the built-in emoji pages, with a tab row below them. The
 * host screen tells it through a FaceProviderContract what its tabs do.
 */
public class ChatFaceView extends LinearLayout {
    /** Takes an emoji (its bracketed name shown as the face) or the delete key "[del]". */
    public interface EmojiInsertListener {
        void onEmojiSelected(SpannableString emoji);
    }

    /** Sends a sticker of a downloaded pack. */
    public interface FaceListCallback {
        void onStickerSend(boolean custom, String packId, String mean, String url, String thumbUrl);
    }

    /** The collected stickers' tab: sends one, or opens their management. */
    public interface FaceTabs {
        void openManage();

        void sendEmoji(boolean custom, String packId, String mean, String url, String thumbUrl);
    }

    /** The shop button. */
    public interface FaceGridCallback {
        void onClick(View view);
    }

    public interface FaceProviderContract {
        FaceTabs getFaceTabs();

        FaceGridCallback getFaceGridCallback();

        FaceListCallback getFaceListCallback();

        AppSession getSession();

        FragmentManager getFragmentManager();
    }

    public FaceProviderContract provider;
    public EmojiInsertListener insertListener;
    public LinearLayout tabs;

    public ChatFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.chat_face_view, this, true);
        tabs = findViewById(R.id.face_tabs);
        findViewById(R.id.face_tab_emoji).setOnClickListener(v -> showEmoji());
    }

    public void setup(FaceProviderContract provider, EmojiInsertListener insertListener) {
        this.provider = provider;
        this.insertListener = insertListener;
    }

    /** Opens the panel on the emoji pages, or closes it. */
    public void toggle() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        showEmoji();
    }

    public void showEmoji() {
        EmojiPagerFragment fragment = new EmojiPagerFragment();
        fragment.listener = insertListener;
        show(fragment);
    }

    public void show(Fragment page) {
        provider.getFragmentManager().beginTransaction().replace(R.id.face_content, page).commitNowAllowingStateLoss();
    }
}
