/*
 * Deselects a friend when its entry in SelectLabelFriendActivity's selected strip is tapped. The
 * tapped index is used as an index into selectedIds. The matching friendItems entry gets status
 * 101 and the main list is rebound to friendItems. The id is then removed, and the strip and the
 * confirm button count are refreshed.
 */
package app.contacts.label;

import android.view.View;
import android.widget.AdapterView;

import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.contacts.label.SelectLabelFriendActivity;

public final class SelectedFriendRemoveListener implements AdapterView.OnItemClickListener {
    public final SelectLabelFriendActivity activity;

    public SelectedFriendRemoveListener(SelectLabelFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int index, long id) {
        for (int j = 0; j < this.activity.friendItems.size(); j++) {
            // The id is read from selectedIds in this loop, so the removal below has to come after
            // the loop.
            if (this.activity.friendItems.get(j).value.getUserId().equals(this.activity.selectedIds.get(index))) {
                this.activity.friendItems.get(j).value.setStatus(101);
                this.activity.adapter.items = this.activity.friendItems;
                this.activity.adapter.notifyDataSetChanged();
            }
        }
        this.activity.selectedIds.remove(index);
        this.activity.selectedAdapter.notifyDataSetInvalidated();
        this.activity.confirmButton.setText(this.activity.getString(R.string.select_contacts_confirm,
                new Object[]{TextHelper.buildListSize(this.activity.selectedIds, new StringBuilder(), "")}));
    }
}
