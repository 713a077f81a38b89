/*
 * Deselects a contact when its entry in the selected strip is tapped. The position indexes
 * selectedUserIds. The matching friend goes back to status 101, and the main list leaves search
 * mode and shows the full list. The id is then removed, and the strip and the confirm button's
 * count are refreshed.
 */
package app.ui.groupchat.select;

import android.view.View;
import android.widget.AdapterView;

import app.util.text.TextHelper;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.groupchat.SelectContactsActivity;

public class SelectedItemRemoveListener implements AdapterView.OnItemClickListener {
    public final SelectContactsActivity activity;

    public SelectedItemRemoveListener(SelectContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < activity.friends.size(); i++) {
            // Reads selectedUserIds.get(position) on every pass, so the id can only be removed
            // once the loop has finished.
            if (activity.friends.get(i).value.getUserId().equals(activity.selectedUserIds.get(position))) {
                activity.friends.get(i).value.setStatus(101);
                activity.adapter.items = activity.friends;
                activity.isSearching = false;
                activity.adapter.notifyDataSetChanged();
            }
        }
        // Removes by index, which matches the strip row that was tapped.
        activity.selectedUserIds.remove(position);
        activity.selectedAdapter.notifyDataSetInvalidated();
        activity.confirmButton.setText(activity.getString(R.string.select_contacts_confirm,
                TextHelper.buildListSize(activity.selectedUserIds, new StringBuilder(), "")));
    }
}
