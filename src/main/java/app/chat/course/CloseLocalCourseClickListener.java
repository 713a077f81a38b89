/*
 * Click listener that finishes the local course list screen it was created with, so the user
 * returns to the previous screen.
 */
package app.chat.course;

import android.view.View;

import org.prirenia.iimm.chat.course.LocalCourseActivity;

public class CloseLocalCourseClickListener implements View.OnClickListener {

    public final LocalCourseActivity activity;

    public CloseLocalCourseClickListener(final LocalCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }

}
