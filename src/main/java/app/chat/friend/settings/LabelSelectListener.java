/*
 * Item click handler for the label search results: the tapped label is marked selected, added to
 * selectedLabels and shown as selected, and the search input is then cleared.
 */
package app.chat.friend.settings;

import android.view.View;
import android.widget.AdapterView;

import org.prirenia.iimm.chat.bean.Label;
import org.prirenia.iimm.chat.ui.message.single.SetLabelActivity;

public class LabelSelectListener implements AdapterView.OnItemClickListener {
    public final SetLabelActivity activity;

    public LabelSelectListener(SetLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Label label = this.activity.searchLabels.get(position);
        label.setSelected(true);
        label.setSelectedInBelong(false);
        this.activity.selectedLabels.add(label);
        activity.markLabelSelected(label);
        // Clearing the input ends the current search after each pick.
        activity.labelInput.setText("");
    }
}
