/*
 * Links the collection list's pull-to-refresh gestures to MyCollection. Pulling down reloads the
 * collections through loadCollections; pulling up does nothing, so the list never loads more items
 * from the bottom.
 */
package app.chat.ui.listeners;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.prirenia.iimm.chat.ui.me.MyCollection;

public class CollectionRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public final MyCollection collection;

    public CollectionRefreshListener(MyCollection myCollection) {
        this.collection = myCollection;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        collection.loadCollections();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
