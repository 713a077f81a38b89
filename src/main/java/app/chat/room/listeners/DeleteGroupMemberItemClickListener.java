/*
 * Handles taps in the delete-members list by toggling the tapped member in or out of the
 * activity's selectedMembers list. The member is read from filteredMembers while
 * activity.searching is set, and from memberList otherwise. The search watcher keeps that flag and
 * those lists in step with what the adapter shows. The current user and role 1 members are refused
 * with a toast, and role 2 members are refused under one condition. The member's _id doubles as
 * the selection mark, where -1 means selected.
 */
package app.chat.room.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.util.Iterator;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.RoomMember;
import org.prirenia.iimm.chat.ui.message.multi.DeleteGroupMemberActivity;

import app.util.text.TextHelper;
import app.util.ToastUtils;

public class DeleteGroupMemberItemClickListener implements AdapterView.OnItemClickListener {
    public final DeleteGroupMemberActivity activity;

    public DeleteGroupMemberItemClickListener(DeleteGroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RoomMember member;
        // The index is the row id cast to int, so the chosen list must be the one the adapter
        // currently shows or a different member is picked.
        if (activity.searching) {
            member = activity.filteredMembers.get((int) id);
        } else {
            member = activity.memberList.get((int) id);
        }
        // 不能删除自己
        if (member.getUserId().equals(activity.coreManager.user.getUserId())) {
            ToastUtils.showShortResToastAgain(R.string.delete_member_not_self);
            return;
        }
        // 不能删除群主
        if (member.getRole() == 1) {
            ToastUtils.showShortToast(activity.getString(R.string.delete_member_not_owner));
            return;
        }
        // A role 2 member is refused only when ownerMember is known and its role is not 1; with
        // ownerMember null the tap goes through.
        if (member.getRole() == 2) {
            if (activity.ownerMember != null && activity.ownerMember.getRole() != 1) {
                ToastUtils.showShortToast(activity.getString(R.string.delete_member_not_admin));
                return;
            }
        }
        activity.getString(R.string.delete_member_confirm, DeleteGroupMemberActivity.getDisplayName(activity, member));
        // Any _id other than -1 counts as unselected, so the tap marks it -1 and appends it; the
        // count label is then rebuilt from the list's size.
        if (member.get_id() != -1) {
            member.set_id(-1);
            activity.selectedMembers.add(member);
            activity.countView.setText(activity.getString(R.string.select_contacts_confirm,
                    TextHelper.buildListSize(activity.selectedMembers, new StringBuilder(),
                            "")));
        } else {
            // Unmarking resets _id to 0 and removes every entry with the same user id, so repeated
            // entries for one user are cleared together.
            member.set_id(0);
            Iterator<RoomMember> iterator = activity.selectedMembers.iterator();
            while (iterator.hasNext()) {
                if (TextUtils.equals(iterator.next().getUserId(), member.getUserId())) {
                    iterator.remove();
                }
            }
            activity.countView.setText(activity.getString(R.string.select_contacts_confirm,
                    TextHelper.buildListSize(activity.selectedMembers, new StringBuilder(),
                            "")));
        }
        // Reassigning items and notifying redraws the rows so the new _id marks show in whichever
        // list is on screen.
        if (activity.searching) {
            activity.adapter.items = activity.filteredMembers;
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.adapter.items = activity.memberList;
            activity.adapter.notifyDataSetChanged();
        }
    }
}
