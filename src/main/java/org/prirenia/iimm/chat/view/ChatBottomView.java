package org.prirenia.iimm.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Deque;
import java.util.List;

import app.chat.ui.ChatBottomClickListener;
import app.chat.ui.ChatBottomTouchListener;

import org.prirenia.iimm.chat.R;

/**
 * The input bar of a chat screen: the text input and its send button.
 */
public class ChatBottomView extends LinearLayout {
    public interface ChatBottomListener {
        void sendText(String text);
    }

    public ChatBottomListener listener;
    public EditText mChatEdit;
    /** In a group chat: the members mentioned in the text, and their names. */
    public Deque<String> mentionIds;
    public List<String> mentionNames;

    public ChatBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.chat_bottom, this, true);
        mChatEdit = findViewById(R.id.chat_edit);
        mChatEdit.setOnTouchListener(new ChatBottomTouchListener(this));
        mChatEdit.setOnClickListener(new ChatBottomClickListener(this));
        findViewById(R.id.chat_send_btn).setOnClickListener(v -> {
            String text = mChatEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(text) && listener != null) {
                listener.sendText(text);
                mChatEdit.setText("");
            }
        });
    }

    /** The prompt to send a screenshot just taken (hidden until one is taken). */
    public View getmShotsLl() {
        return findViewById(R.id.chat_shots_ll);
    }

    /** Offers the screenshot at path (its thumbnail) to be sent. */
    public void showShot(String path) {
        com.bumptech.glide.Glide.with(getContext()).load(path).into((android.widget.ImageView) findViewById(R.id.chat_shots_iv));
        getmShotsLl().setVisibility(VISIBLE);
    }

    public EditText getmChatEdit() {
        return mChatEdit;
    }

    /** Closes the keyboard. */
    public void hide() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mChatEdit.getWindowToken(), 0);
    }

    /** Back to plain text input. */
    public void reset() {
        mChatEdit.requestFocus();
    }
}
