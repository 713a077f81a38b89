/*
 * Spinner listener on the security question screen. Selecting an item hides that row's error hint
 * when one is present and stores the chosen question's id in the activity.
 */
package app.account.handler;

import android.view.View;
import android.widget.AdapterView;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.account.VerifySecretActivity;

public class VerifySecretSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final VerifySecretActivity activity;

    public VerifySecretSpinnerListener(VerifySecretActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (view != null && view.findViewById(R.id.errorQuestionHintTextView) != null) {
            // 下拉框选中问题时，将提示语隐藏
            view.findViewById(R.id.errorQuestionHintTextView).setVisibility(View.GONE);
        }
        // position indexes activity.questions directly, so the list must stay in the same order as
        // the spinner's items.
        activity.questionId = activity.questions.get(position).getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
