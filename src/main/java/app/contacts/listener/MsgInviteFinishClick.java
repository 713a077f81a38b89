/*
 * Click listener that finishes the ContactsMsgInviteActivity given to its constructor; the clicked
 * view is not used.
 */
package app.contacts.listener;

import android.view.View;

import org.prirenia.iimm.chat.ui.contacts.ContactsMsgInviteActivity;

public class MsgInviteFinishClick implements View.OnClickListener {
    public final ContactsMsgInviteActivity activity;

    public MsgInviteFinishClick(ContactsMsgInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
