/*
 * Toggles a contact's selection when its row is tapped, keeping the activity's selectedIds map in
 * step with the friend's select flag, then redraws the list.
 */
package app.chat.callbacks;

import android.view.View;
import android.widget.AdapterView;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.message.SelectNewContactsActivity;

public class ContactItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectNewContactsActivity activity;

    public ContactItemClickListener(SelectNewContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The new state is worked out before the flag is flipped. For an unselected friend it is
        // true, so the user ID is put into selectedIds as both key and value, and then
        // setSelect(true) runs.
        boolean isSelected = !activity.friends.get((int) id).value.isSelect();
        Friend friend = activity.friends.get((int) id).value;
        if (isSelected) {
            String userId = friend.getUserId();
            activity.selectedIds.put(userId, userId);
        } else {
            String userId = friend.getUserId();
            activity.selectedIds.remove(userId);
        }
        activity.friends.get((int) id).value.setSelect(!activity.friends.get((int) id).value.isSelect());
        activity.adapter.notifyDataSetChanged();
    }
}
