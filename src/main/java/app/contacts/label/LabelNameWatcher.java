/*
 * Keeps CreateLabelActivity's label state in step with the name field. After each edit it passes
 * the trimmed name with state 0. It then sets state 2 when the name is non-empty and the label has
 * at least one friend, and state 1 otherwise. It also colours the text label_name_text for a
 * non-empty name and Grey_400 for a blank one.
 */
package app.contacts.label;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import org.prirenia.iimm.chat.R;

import org.prirenia.iimm.chat.ui.contacts.label.CreateLabelActivity;

public class LabelNameWatcher implements TextWatcher {
    public final CreateLabelActivity activity;

    public LabelNameWatcher(CreateLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.activity.updateLabelState(0, s.toString().trim());
        // Because the name is trimmed, a name of only spaces counts as empty; for example, "  "
        // gives state 1 and grey text.
        if (!TextUtils.isEmpty(s.toString().trim())) {
            this.activity.labelNameInput.setTextColor(this.activity.getResources().getColor(R.color.label_name_text));
            if (this.activity.friends.size() > 0) {
                this.activity.updateLabelState(2, "");
            } else {
                this.activity.updateLabelState(1, "");
            }
        } else {
            this.activity.labelNameInput.setTextColor(this.activity.getResources().getColor(R.color.Grey_400));
            this.activity.updateLabelState(1, "");
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
