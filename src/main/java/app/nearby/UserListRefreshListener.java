/*
 * Maps pull-to-refresh gestures to loading the user list: pulling down calls loadList(true) and
 * pulling up calls loadList(false). The activity's loadList decides what the flag changes.
 */
package app.nearby;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.prirenia.iimm.chat.ui.nearby.UserListActivity;

/**
 * 好友列表刷新监听器
 */
public class UserListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public final UserListActivity activity;

    public UserListRefreshListener(UserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.loadList(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.loadList(false);
    }

}
