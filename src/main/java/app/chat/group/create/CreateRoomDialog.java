/*
 * Builds a one-line input dialog for creating a room. Its close and cancel views only dismiss it.
 * Its confirm button goes through DismissThenConfirmClick, which dismisses the dialog and then
 * hands the input view to confirmListener. A title or hint from the caller replaces the default
 * only when it is non-empty, while input type, max lines and filters are always applied as given.
 */
package app.chat.group.create;

import android.app.Activity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import org.prirenia.iimm.chat.R;

import app.emoji.picker.InflatedDialog;

import org.prirenia.iimm.chat.db.InternationalizationHelper;

public class CreateRoomDialog extends InflatedDialog {

    public AutoCompleteTextView contentInput;
    public View.OnClickListener confirmListener;

    public CreateRoomDialog(Activity activity, String title, String hint, int inputType, int maxLines, InputFilter[] filters, View.OnClickListener confirmListener) {
        this.layoutId = R.layout.dialog_single_input_name;
        this.activity = activity;
        this.inflateContent();
        this.titleView = contentView.findViewById(R.id.title);
        // Default title; the title argument below replaces it only when that argument is
        // non-empty.
        this.titleView.setText(InternationalizationHelper.getString("JXNewRoomVC_CreatRoom"));
        contentView.findViewById(R.id.find_close).setOnClickListener(new CloseDialogClick(this));
        contentView.findViewById(R.id.input_cancel).setOnClickListener(new CancelDialogClick(this));
        this.contentInput = contentView.findViewById(R.id.content);
        this.confirmButton = this.contentView.findViewById(R.id.course_name_sure);

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(hint)) {
            this.contentInput.setHint(hint);
        }
        this.contentInput.setInputType(inputType);
        this.contentInput.setMaxLines(maxLines);
        this.contentInput.setFilters(filters);
        confirmButton.setOnClickListener(new DismissThenConfirmClick(this));
        // Set after the button is wired; DismissThenConfirmClick reads it only on tap, so it is in
        // place by then.
        this.confirmListener = confirmListener;
    }

    public Button confirmButton;

    public TextView titleView;
}
