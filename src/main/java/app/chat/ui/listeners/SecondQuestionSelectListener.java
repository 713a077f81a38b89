/*
 * Records the chosen second security question. When the spinner selection changes, it hides the
 * divider in the selected row and stores that question's id in the activity's secondQuestionId.
 */
package app.chat.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.me.SecurityQuestionActivity;

public class SecondQuestionSelectListener implements AdapterView.OnItemSelectedListener {
    public final SecurityQuestionActivity activity;

    public SecondQuestionSelectListener(SecurityQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The selected view can be null, and a row may lack the line view, so both are checked
        // before the divider is hidden.
        if (view != null && view.findViewById(R.id.line) != null) {
            view.findViewById(R.id.line).setVisibility(View.GONE);
        }
        // position indexes secondQuestions directly, so the spinner's items must be in the same
        // order as that list.
        activity.secondQuestionId = activity.secondQuestions.get(position).getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
