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

    /**
     * The list id, not the position, indexes labels.
     */
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        LabelActivity a = this.activity;
        // The edit screen opens only when isRapidClick returns true and a label exists at that
        // index; it is opened in edit mode with the label's group id.
        if ((UiUtils.isRapidClick(view)) && (a.labels.get((int)id) != null))
        {
            Intent intent = new Intent(a, CreateLabelActivity.class);
            intent.putExtra("isEditLabel", true);
            intent.putExtra("labelId", a.labels.get((int)id).getGroupId());
            a.startActivity(intent);
        }
    }
}
