/*
 * Click listener that calls showAttachMenu on the bound MucChatActivity each time the view is
 * clicked; no other state is read or changed.
 */
package app.chat.callbacks;

import android.view.View;

import org.prirenia.iimm.chat.ui.message.MucChatActivity;

public class MucClickListener implements View.OnClickListener {
    public final MucChatActivity mucActivity;

    public MucClickListener(MucChatActivity activity) {
        this.mucActivity = activity;
    }

    @Override
    public void onClick(View view) {
        String tag = MucChatActivity.TAG;
        mucActivity.showAttachMenu();
    }
}
