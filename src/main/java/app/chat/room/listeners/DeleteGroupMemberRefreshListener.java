/*
 * Wires pull-to-refresh gestures on the member ListView to DeleteGroupMemberActivity.loadMembers.
 * A pull down passes true and a pull up passes false, and loadMembers decides what that flag does.
 */
package app.chat.room.listeners;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.prirenia.iimm.chat.ui.message.multi.DeleteGroupMemberActivity;

public class DeleteGroupMemberRefreshListener implements
        PullToRefreshBase.OnRefreshListener2<ListView> {
    public final DeleteGroupMemberActivity activity;

    public DeleteGroupMemberRefreshListener(DeleteGroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        DeleteGroupMemberActivity.loadMembers(activity, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        DeleteGroupMemberActivity.loadMembers(activity, false);
    }
}
