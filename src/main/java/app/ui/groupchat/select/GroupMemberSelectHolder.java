package app.ui.groupchat.select;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import org.prirenia.iimm.chat.bean.RoomMember;
import org.prirenia.iimm.chat.ui.groupchat.GroupMemberSelectActivity;

/**
 * The member-select activity's row click.
 */
public final class GroupMemberSelectHolder implements OnItemClickListener {
    public final GroupMemberSelectActivity activity;

    public GroupMemberSelectHolder(GroupMemberSelectActivity activity) {
        this.activity = activity;
    }

    /**
     * A tap ticks the member, up to maxCount, or unticks a ticked one; the row rebinds only its
     * checkbox.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        String userId = ((RoomMember) adapter.getItem(position)).getUserId();
        if (!activity.selectedUserIds.remove(userId)) {
            if (activity.selectedUserIds.size() >= activity.getMaxCount()) {
                return;
            }
            activity.selectedUserIds.add(userId);
        }
        adapter.notifyItemChanged(position, userId);
    }
}
