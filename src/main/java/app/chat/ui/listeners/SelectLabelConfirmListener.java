/*
 * Returns the picked labels to the caller. It collects the group id and group name of every
 * selected label in list order. Each list is encoded as a JSON array string, and the screen
 * finishes with RESULT_OK.
 */
package app.chat.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import org.prirenia.iimm.chat.ui.me.SelectLabelActivity;

public class SelectLabelConfirmListener implements View.OnClickListener {
    public final SelectLabelActivity activity;

    public SelectLabelConfirmListener(SelectLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ArrayList<String> selectedLabelIds = new ArrayList<>();
        ArrayList<String> selectedLabelNames = new ArrayList<>();
        // Ids and names are added together, so index i in both arrays refers to the same label.
        // With nothing selected, both extras are the empty JSON array "[]".
        for (int i = 0; i < activity.labels.size(); i++) {
            if (activity.labels.get(i).isSelected()) {
                selectedLabelIds.add(activity.labels.get(i).getGroupId());
                selectedLabelNames.add(activity.labels.get(i).getGroupName());
            }
        }
        Intent intent = new Intent();
        intent.putExtra("SELECTED_LABEL_IDS", JSON.toJSONString(selectedLabelIds));
        intent.putExtra("SELECTED_LABEL_NAMES", JSON.toJSONString(selectedLabelNames));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
