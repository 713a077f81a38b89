/*
 * A Runnable that, when run, tells the content view's RecyclerView adapter that its whole data set
 * changed, so every bound row is redrawn.
 */
package app.chat.messageaction;

import androidx.recyclerview.widget.RecyclerView;

import org.prirenia.iimm.chat.view.mucChatHolder.MucChatContentView;

public final class AdapterRefreshRunnable implements Runnable {

    public final MucChatContentView contentView;

    public AdapterRefreshRunnable(MucChatContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public final void run() {
        RecyclerView.Adapter adapter = contentView.adapter;
        // The adapter may not be set yet; in that case the run does nothing.
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }
}
