/*
 * Closes the chat-background settings screen when the attached view is clicked, by finishing the
 * activity given to the constructor.
 */
package app.chat.friend.settings;

import android.view.View;

import org.prirenia.iimm.chat.ui.message.single.SetChatBackActivity;

/**
 * チャット背景設定画面を閉じるリスナー
 */
public class CloseChatBackListener implements View.OnClickListener {
    public final SetChatBackActivity activity;

    public CloseChatBackListener(SetChatBackActivity chatBackActivity) {
        activity = chatBackActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
