/*
 * Filters the activity's labels as the search text changes and shows the matches in the search
 * list. Only afterTextChanged does any work; the other two callbacks are empty.
 */
package app.chat.friend.settings;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Label;
import org.prirenia.iimm.chat.ui.message.single.SetLabelActivity;

/*
ラベル検索のロジック
 */
public class LabelSearchWatcher implements TextWatcher {
    public final SetLabelActivity activity;

    public LabelSearchWatcher(SetLabelActivity labelActivity) {
        activity = labelActivity;
    }

   @Override
    public void afterTextChanged(Editable s) {
        // Results are cleared on every change, so the list holds only matches for the current
        // keyword.
        activity.searchLabels.clear();
        String keyword = s.toString();
        // An empty keyword hides the results and shows the save button again; a non-empty keyword
        // does the reverse.
        if (TextUtils.isEmpty(keyword)) {
            activity.searchListView.setVisibility(View.GONE);
            ( activity.findViewById(R.id.btn_saveChange)).setVisibility(View.VISIBLE);
        } else {
            activity.searchListView.setVisibility(View.VISIBLE);
            ( activity.findViewById(R.id.btn_saveChange)).setVisibility(View.GONE);
            for (Label label : activity.allLabels) {
                // Matching skips labels already selected and is a case-sensitive substring test on
                // the group name; for example, "wor" matches "work" but not "Work".
                if (!label.isSelected() && label.getGroupName().contains(keyword)) {
                    activity.searchLabels.add(label);
                }
            }
        }
        activity.searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
