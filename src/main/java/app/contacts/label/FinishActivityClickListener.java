/*
 * Closes SelectLabelFriendActivity when its view is clicked, without setting a result of its own,
 * so no "inviteId" or "inviteName" extras are returned from here.
 */
package app.contacts.label;

import android.view.View;

import org.prirenia.iimm.chat.ui.contacts.label.SelectLabelFriendActivity;

public final class FinishActivityClickListener implements View.OnClickListener {
    public final SelectLabelFriendActivity activity;

    public FinishActivityClickListener(SelectLabelFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
