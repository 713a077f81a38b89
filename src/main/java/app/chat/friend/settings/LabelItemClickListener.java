/*
 * Toggles the selectedInBelong mark of the tapped entry in the activity's selectedLabels and
 * refreshes the selected-label adapter so the grid redraws.
 */
package app.chat.friend.settings;

import android.view.View;
import android.widget.AdapterView;

import org.prirenia.iimm.chat.ui.message.single.SetLabelActivity;

public class LabelItemClickListener implements AdapterView.OnItemClickListener {
    public final SetLabelActivity activity;

    public LabelItemClickListener(SetLabelActivity labelActivity) {
        activity = labelActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is used directly as the list index, so selectedLabels must back the
        // adapter in the same order.
        if (activity.selectedLabels.get( position).isSelectedInBelong()) {
            activity.selectedLabels.get(position).setSelectedInBelong( false);
        } else {
            activity.selectedLabels.get( position).setSelectedInBelong( true);
        }
        activity.selectedAdapter.notifyDataSetChanged();
    }
}
