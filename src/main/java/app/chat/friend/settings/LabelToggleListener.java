/*
 * Item click handler for the full label list that flips the tapped label's selected flag and
 * reports the new state to SetLabelActivity.changeSelectedLabel.
 */
package app.chat.friend.settings;

import android.view.View;
import android.widget.AdapterView;

import org.prirenia.iimm.chat.ui.message.single.SetLabelActivity;

public class LabelToggleListener implements AdapterView.OnItemClickListener {
    public final SetLabelActivity activity;

    public LabelToggleListener(SetLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The flag is flipped before the helper is called, so changeSelectedLabel sees the label
        // in its new state; a label that was selected arrives with false on both the flag and the
        // argument.
        if (activity.allLabels.get(position).isSelected()) {
            activity.allLabels.get(position).setSelected(false);
            SetLabelActivity.changeSelectedLabel(this.activity, false, this.activity.allLabels.get(position));
        } else {
            activity.allLabels.get(position).setSelected(true);
            SetLabelActivity.changeSelectedLabel(activity, true, activity.allLabels.get(position));
        }
    }
}
