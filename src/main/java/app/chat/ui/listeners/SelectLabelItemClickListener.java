/*
 * Flips the selected flag of the tapped label and redraws the list. SelectLabelConfirmListener
 * later reads these flags to build the result.
 */
package app.chat.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import org.prirenia.iimm.chat.ui.me.SelectLabelActivity;

public class SelectLabelItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectLabelActivity activity;

    public SelectLabelItemClickListener(SelectLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes labels directly, so the adapter must list them in the same order.
        if (activity.labels.get(position).isSelected()) {
            activity.labels.get(position).setSelected(false);
        } else {
            activity.labels.get(position).setSelected(true);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
