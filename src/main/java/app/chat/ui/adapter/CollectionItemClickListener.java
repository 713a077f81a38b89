/*
 * Forwards a thumbnail tap to the collection adapter's listener together with the position
 * captured at bind time. The tap is ignored while no listener is set.
 */
package app.chat.ui.adapter;

import android.view.View;

import org.prirenia.iimm.chat.ui.emoji.CustomBqManageActivity;

public class CollectionItemClickListener implements View.OnClickListener {
    public final CollectionAdapter adapter;
    public final int position;

    public CollectionItemClickListener(CollectionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        CollectionAdapter.CollectionActionListener collectionActionListener = this.adapter.listener;
        // A set listener must be a CustomBqManageActivity, because it is cast to that type before
        // the call.
        if (collectionActionListener != null) {
            ((CustomBqManageActivity) collectionActionListener).onCollectionItemClick(v, this.position);
        }
    }
}
