/*
 * Toggles the local course list between browse and edit mode, showing or hiding the edit panel and
 * switching the button label to match.
 */
package app.chat.course;

import android.view.View;
import android.widget.TextView;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.course.LocalCourseActivity;

public class EditModeClickListener implements View.OnClickListener {

    public final LocalCourseActivity activity;

    public final TextView textView;
    public EditModeClickListener(final LocalCourseActivity activity, final TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(final View v) {
        if (activity.editMode) {
            // Leaving edit mode discards the selection and resets the counter to 0, so the next
            // selection is numbered from 1 again.
            activity.selectedPositions.clear();
            activity.selectedCount = 0;
            activity.editPanel.setVisibility(View.GONE);
            textView.setText(R.string.course_edit);
        } else {
            activity.editPanel.setVisibility(View.VISIBLE);
            textView.setText(R.string.course_edit_done);
        }
        activity.editMode = !activity.editMode;
        activity.adapter.notifyDataSetChanged();
    }

}
