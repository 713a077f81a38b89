/*
 * Opens BasicInfoActivity for a member tapped in CreateLabelActivity's friend list, passing the
 * member's user id as the "userId" extra.
 */
package app.contacts.label;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.contacts.label.CreateLabelActivity;
import org.prirenia.iimm.chat.ui.other.BasicInfoActivity;

public class FriendItemOpenListener implements AdapterView.OnItemClickListener {
    public final CreateLabelActivity activity;

    public FriendItemOpenListener(CreateLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row id, not the position, indexes friends, so the adapter's item ids must be indexes
        // into that list. A null entry opens nothing.
        Friend friend = this.activity.friends.get((int) id);
        if (friend != null) {
            Intent intent = new Intent(this.activity, BasicInfoActivity.class);
            intent.putExtra("userId", friend.getUserId());
            this.activity.startActivity(intent);
        }
    }
}
