/*
 * Click listener that returns the chat bottom bar to its starting state by calling reset on the
 * ChatBottomView it was built with.
 */
package app.chat.ui;

import android.view.View;

import org.prirenia.iimm.chat.view.ChatBottomView;

public class ChatBottomClickListener implements View.OnClickListener {

    public final ChatBottomView bottomView;

    public ChatBottomClickListener(ChatBottomView view) {
        this.bottomView = view;
    }

    @Override
    public void onClick(View v) {
        bottomView.reset();
    }

}
