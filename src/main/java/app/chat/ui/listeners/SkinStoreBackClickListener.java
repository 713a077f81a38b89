/*
 * Finishes the skin store screen when the view is clicked, returning to the activity beneath it.
 */
package app.chat.ui.listeners;

import android.view.View;

import org.prirenia.iimm.chat.ui.me.SkinStore;

public class SkinStoreBackClickListener implements View.OnClickListener {
    public final SkinStore store;

    public SkinStoreBackClickListener(SkinStore store) {
        this.store = store;
    }

    @Override
    public void onClick(View v) {
        store.finish();
    }
}
