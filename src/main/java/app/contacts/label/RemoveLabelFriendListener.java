/*
 * Removes the member at a fixed position from CreateLabelActivity's friends when its delete
 * control is clicked. It then refreshes the adapter and the member count text, which reads as the
 * label_members string followed by the count in brackets, e.g. "(3)".
 */
package app.contacts.label;

import android.view.View;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.contacts.label.CreateLabelActivity;

public final class RemoveLabelFriendListener implements View.OnClickListener {
    public final CreateLabelActivity.FriendAdapter adapter;
    public final int position;

    public RemoveLabelFriendListener(CreateLabelActivity.FriendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        CreateLabelActivity.FriendAdapter a = this.adapter;
        int p = this.position;
        // The state is chosen before the removal. A size of 1 means the list is about to become
        // empty, which gives state 1; any other size gives state 2.
        if (a.activity.friends.size() == 1) {
            a.activity.updateLabelState(1, "");
        } else {
            a.activity.updateLabelState(2, "");
        }
        a.activity.friends.remove(p);
        a.notifyDataSetChanged();
        a.activity.memberCountText.setText(a.activity.getString(R.string.label_members) + "(" + a.activity.friends.size() + ")");
    }
}
