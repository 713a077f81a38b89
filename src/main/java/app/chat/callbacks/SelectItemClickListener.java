/*
 * Toggles the selected flag of the tapped entry in the activity's selectableItems, then notifies
 * the adapter so every row redraws with its current state.
 */
package app.chat.callbacks;

import android.view.View;
import android.widget.AdapterView;

import org.prirenia.iimm.chat.ui.message.InstantMessageActivity;

public class SelectItemClickListener implements AdapterView.OnItemClickListener {
    public final InstantMessageActivity activity;
    public final InstantMessageActivity.SelectableAdapter adapter;

    public SelectItemClickListener(InstantMessageActivity activity, InstantMessageActivity.SelectableAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes selectableItems directly, so that list must hold the adapter's rows in
        // the same order.
        activity.selectableItems.get(position).setSelect(!activity.selectableItems.get(position).isSelect());
        adapter.notifyDataSetChanged();
    }
}
