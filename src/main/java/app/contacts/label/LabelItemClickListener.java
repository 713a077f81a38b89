/*
 * Opens CreateLabelActivity in edit mode for a label tapped in LabelActivity, passing
 * "isEditLabel" as true and the label's groupId as "labelId".
 */
package app.contacts.label;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.util.UiUtils;

import org.prirenia.iimm.chat.bean.Label;
import org.prirenia.iimm.chat.ui.contacts.label.CreateLabelActivity;
import org.prirenia.iimm.chat.ui.contacts.label.LabelActivity;

public final class LabelItemClickListener implements AdapterView.OnItemClickListener {
    public final LabelActivity activity;

    public LabelItemClickListener(LabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The intent starts only when UiUtils.isRapidClick(view) returns true and the label at the
        // row id is non-null. The row id, not the position, indexes labels.
        if ((UiUtils.isRapidClick(view)) && (this.activity.labels.get((int)id) != null))
        {
            Intent intent = new Intent(this.activity, CreateLabelActivity.class);
            intent.putExtra("isEditLabel", true);
            intent.putExtra("labelId", this.activity.labels.get((int)id).getGroupId());
            this.activity.startActivity(intent);
        }
    }
}
