/*
 * Maps pull-to-refresh gestures to loading the public-number list: pulling down calls
 * loadList(true) and pulling up calls loadList(false). That boolean is the only difference, and
 * what it means is decided by the activity's loadList.
 */
package app.nearby;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.prirenia.iimm.chat.ui.nearby.PublicNumberListActivity;

/**
 * 公众号列表刷新监听器
 */
public class PublicNumberRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public final PublicNumberListActivity activity;

    public PublicNumberRefreshListener(PublicNumberListActivity activity) {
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
