/*
 * Toggles a contact's selection when a row of the contact list is tapped. The row is read from the
 * filtered list while searching and from the full list otherwise. The fixed member and the owner
 * cannot be toggled. Status 100 marks a contact as selected and 101 as unselected, and the id is
 * added to or removed from selectedUserIds. The selected strip, the confirm button's count and the
 * main list are then refreshed.
 */
package app.ui.groupchat.select;

import android.view.View;
import android.widget.AdapterView;

import app.util.ToastUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.groupchat.SelectContactsActivity;

public class ContactItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectContactsActivity activity;

    public ContactItemClickListener(SelectContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Friend friend;
        // The position refers to whichever list SearchTextWatcher last bound to the adapter, so
        // isSearching must match that list.
        if (activity.isSearching) {
            friend = activity.filteredFriends.get(position).value;
        } else {
            friend = activity.friends.get(position).value;
        }
        // 如果点击的是固定联系人，提示不能取消
        if (activity.hasFixedMember) {
            if (friend.getUserId().equals(activity.fixedUserId)) {
                ToastUtils.showShortToast(activity.getString(R.string.select_contacts_fixed));
                return;
            }
            if (friend.getUserId().equals(activity.ownerUserId)) {
                // The toast names the owner by appending ownerName to the message.
                ToastUtils.showShortToast(activity.getString(R.string.select_contacts_owner) + activity.ownerName);
                return;
            }
        }
        // Looks the user up in the full list by id, so the status also changes on the full-list
        // entry when the tap came from the filtered list.
        for (int ii = 0; ii < activity.friends.size(); ii++) {
            if (activity.friends.get(ii).value.getUserId().equals(friend.getUserId())) {
                if (friend.getStatus() != 100) {// 点击选择，添加联系人
                    friend.setStatus(100);
                    activity.friends.get(ii).value.setStatus(100);
                    activity.selectedUserIds.add(friend.getUserId());
                    activity.selectedAdapter.notifyDataSetInvalidated();
                    activity.confirmButton.setText(activity.getString(R.string.select_contacts_confirm,
                            TextHelper.buildListSize(activity.selectedUserIds, new StringBuilder(), "")));
                } else {// 点击取消选择，移除联系人
                    friend.setStatus(101);
                    activity.friends.get(ii).value.setStatus(101);
                    // Removes every entry in selectedUserIds that equals the tapped user's id.
                    for (int j = 0; j < activity.selectedUserIds.size(); j++) {
                        if (activity.selectedUserIds.get(j).equals(friend.getUserId())) {
                            activity.selectedUserIds.remove(j);
                        }
                    }
                    activity.selectedAdapter.notifyDataSetInvalidated();
                    activity.confirmButton.setText(activity.getString(R.string.select_contacts_confirm,
                            TextHelper.buildListSize(activity.selectedUserIds, new StringBuilder(), "")));
                }
                // Rebinds the adapter to the list that matches the search state, so the redrawn
                // rows keep the positions this handler reads.
                if (activity.isSearching) {
                    activity.adapter.items = activity.filteredFriends;
                    activity.adapter.notifyDataSetChanged();
                } else {
                    activity.adapter.items = activity.friends;
                    activity.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
