/*
 * Click listener that finishes the course details screen it was created with, so the user returns
 * to the previous screen.
 */
package app.chat.course;

import android.view.View;

import org.prirenia.iimm.chat.course.CourseDateilsActivity;

public class CloseCourseClickListener implements View.OnClickListener {

    public final CourseDateilsActivity activity;

    public CloseCourseClickListener(final CourseDateilsActivity dateilsActivity) {
        this.activity = dateilsActivity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }

}
