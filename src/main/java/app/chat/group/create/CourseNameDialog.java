/*
 * Builds a single-field dialog that asks for a course name, with a themed confirm button whose
 * taps ConfirmNameClick handles. The constructor assigns layoutId and activity, calls
 * inflateContent, and only then reads the title, input and confirm views from contentView. The
 * title and hint text are looked up by key in InternationalizationHelper.
 */
package app.chat.group.create;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.prirenia.iimm.chat.R;

import app.emoji.picker.InflatedDialog;
import app.util.SkinTheme;

import org.prirenia.iimm.chat.db.InternationalizationHelper;

public class CourseNameDialog extends InflatedDialog {

    public EditText nameInput;

    public CourseNameListener listener;

    public CourseNameDialog(Activity activity, CourseNameListener listener) {
        this.layoutId = R.layout.dialog_course_name;
        this.activity = activity;
        this.inflateContent();
        this.titleView = this.contentView.findViewById(R.id.title);
        this.nameInput = contentView.findViewById(R.id.content);
        // The layout's course_name_hidden view is hidden for this dialog.
        contentView.findViewById(R.id.course_name_hidden).setVisibility(View.GONE);
        this.confirmButton = this.contentView.findViewById(R.id.course_name_sure);
        confirmButton.setBackgroundColor(SkinTheme.getTheme(this.activity).color);
        confirmButton.setText(R.string.course_name_confirm);
        confirmButton.setOnClickListener(new ConfirmNameClick(this));
        this.titleView.setText(InternationalizationHelper.getString("JX_CourseName"));
        this.nameInput.setHint(InternationalizationHelper.getString("JX_InputCourseName"));
        // Assigned last, but ConfirmNameClick reads it only at tap time, so the late assignment is
        // in place by then.
        this.listener = listener;
    }

    @Override
    public InflatedDialog show() {
        // Focus is enabled on the input before the base show runs.
        nameInput.setFocusable(true);
        nameInput.setFocusableInTouchMode(true);
        super.show();
        return this;
    }

    public interface CourseNameListener {
        void onNameConfirmed(String pname);
    }

    public TextView titleView;

    public Button confirmButton;
}
