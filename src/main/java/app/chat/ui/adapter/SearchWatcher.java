/*
 * Tapping a checkbox flips the item's select flag and keeps the adapter's selected collection in
 * step, then rebinds only that row.
 */
package app.chat.ui.adapter;

import android.view.View;

import org.prirenia.iimm.chat.bean.collection.Collectiion;

/**
 * A collected sticker's checkbox: picks it for deletion, or puts it back.
 */
public class SearchWatcher implements View.OnClickListener {
    public final CollectionAdapter adapter;
    public final int position;

    public SearchWatcher(CollectionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Collectiion item = adapter.items.get(position);
        item.setSelect(!item.isSelect());
        // The flag was flipped just above, so this reads the new state: a selected item is added,
        // and a cleared one is removed.
        if (item.isSelect()) {
            adapter.selected.add(item);
        } else {
            adapter.selected.remove(item);
        }
        adapter.notifyItemChanged(position);
    }
}
