/*
 * Click listener that reloads messages in the bound MucChatActivity by calling
 * loadMessages(false); it holds no state beyond that activity reference.
 */
package app.chat.callbacks;

import android.view.View;

import org.prirenia.iimm.chat.ui.message.MucChatActivity;

public class MucToggleClick implements View.OnClickListener {
    public final MucChatActivity mucActivity;

    public MucToggleClick(MucChatActivity activity) {
        this.mucActivity = activity;
    }

    @Override
    public void onClick(View view) {
        mucActivity.loadMessages(false);
    }
}
