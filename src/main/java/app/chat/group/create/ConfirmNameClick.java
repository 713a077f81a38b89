/*
 * Checks and submits the name typed into a CourseNameDialog. An empty trimmed name shows a toast
 * and keeps the dialog open; otherwise the dialog closes and the listener gets the trimmed name.
 */
package app.chat.group.create;

import android.text.TextUtils;
import android.view.View;

import app.util.ToastUtils;
import app.util.text.TextHelper;
import org.prirenia.iimm.chat.R;

public class ConfirmNameClick implements View.OnClickListener {

    public final CourseNameDialog dialog;

    public ConfirmNameClick(CourseNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With no listener the tap does nothing at all, not even closing the dialog.
        if (dialog.listener != null) {
            String input = TextHelper.getTrimmedText(dialog.nameInput);
            if (TextUtils.isEmpty(input)) {
                ToastUtils.showShortToast(dialog.activity.getString(R.string.course_name_empty));
                return;
            }

            dialog.alertDialog.dismiss();
            dialog.listener.onNameConfirmed(input);
        }
    }
}
