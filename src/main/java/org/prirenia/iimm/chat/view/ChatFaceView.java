package org.prirenia.iimm.chat.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import app.chat.ui.FaceDataCallback;
import app.emoji.sticker.CollectionPanelFragment;
import app.emoji.sticker.EmojiPagerFragment;
import app.emoji.sticker.EmojiShopFragment;
import app.net.callback.ArrayResultCallback;
import app.net.request.PostRequest;
import app.ui.base.AppSession;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.BqBao;
import org.prirenia.iimm.chat.bean.collection.Collectiion;

/**
 * The face panel under a chat's input: the built-in emoji pages and one tab of sticker pages per
 * pack the user has downloaded, with the tab row and the shop button below them. The host screen
 * tells it through a FaceProviderContract what its tabs and button do.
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
    /** The downloaded packs, a tab each after the emoji tab. */
    public List<BqBao> packs = new ArrayList<>();

    public ChatFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.chat_face_view, this, true);
        tabs = findViewById(R.id.face_tabs);
        findViewById(R.id.face_tab_emoji).setOnClickListener(v -> showEmoji());
        findViewById(R.id.face_tab_collection).setOnClickListener(v -> showCollection());
        findViewById(R.id.face_shop_btn).setOnClickListener(v -> provider.getFaceGridCallback().onClick(v));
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
        loadPacks();
    }

    /** Asks the server for the user's packs; their tabs follow. */
    public void loadPacks() {
        AppSession session = provider.getSession();
        Map<String, String> params = new HashMap<>();
        params.put("access_token", session.selfStatus.accessToken);
        params.put("pageIndex", "0");
        params.put("pageSize", "100");
        new PostRequest().setUrl(session.getConfig().emojiPackListUrl).addParams(params).build()
                .execute(new FaceDataCallback(this, String.class, packs, true, provider.getFaceListCallback()));
    }

    /** The packs in the server's list of the user's packs: [{id, userId, imEmojiStore: [pack]}]. */
    public static void parseFaces(ChatFaceView view, List faces, String data, boolean reload, FaceListCallback callback) throws JSONException {
        JSONArray lists = new JSONArray(data);
        List<BqBao> loaded = new ArrayList<>();
        JSONArray stores = lists.length() > 0 ? lists.getJSONObject(0).getJSONArray("imEmojiStore") : new JSONArray();
        for (int i = 0; i < stores.length(); i++) {
            loaded.add(JSON.parseObject(stores.getJSONObject(i).toString(), BqBao.class));
        }
        view.loadFaces(loaded, faces, reload, callback);
    }

    /** A tab for each pack, whose stickers go out through callback. */
    public void loadFaces(List<BqBao> loaded, List faces, boolean reload, FaceListCallback callback) {
        if (reload) {
            faces.clear();
        }
        faces.addAll(loaded);
        tabs.removeViews(1, tabs.getChildCount() - 1);
        for (Object face : faces) {
            BqBao pack = (BqBao) face;
            ImageView tab = new ImageView(getContext());
            tab.setPadding(8, 8, 8, 8);
            Glide.with(getContext()).load(pack.getEmoPackThumbnailUrl()).into(tab);
            tab.setOnClickListener(v -> showPack(pack, callback));
            tabs.addView(tab, new LayoutParams(tabs.getChildAt(0).getLayoutParams()));
        }
    }

    public void showPack(BqBao pack, FaceListCallback callback) {
        EmojiShopFragment fragment = new EmojiShopFragment();
        fragment.bqBao = pack;
        fragment.listener = callback;
        show(fragment);
    }

    /** The user's custom stickers, asked from the server, after their manage tile; a tap on one sends it. */
    public void showCollection() {
        AppSession session = provider.getSession();
        Map<String, String> params = new HashMap<>();
        params.put("access_token", session.selfStatus.accessToken);
        new PostRequest().setUrl(session.getConfig().emojiListUrl).addParams(params).build()
                .execute(new ArrayResultCallback<Collectiion>(Collectiion.class) {
                    @Override
                    public void onResponse(ArrayResult<Collectiion> result) {
                        if (result.getResultCode() == Result.CODE_SUCCESS && result.getData() != null) {
                            CollectionPanelFragment fragment = new CollectionPanelFragment();
                            Collectiion manage = new Collectiion();
                            manage.setType("manage");
                            fragment.collections.add(manage);
                            fragment.collections.addAll(result.getData());
                            fragment.listener = provider.getFaceTabs();
                            show(fragment);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                    }
                });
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
