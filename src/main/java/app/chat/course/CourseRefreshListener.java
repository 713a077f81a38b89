/*
 * Pull-to-refresh listener for the local course list; each pull-down asks the activity to reload
 * its courses.
 */
package app.chat.course;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.roamer.slidelistview.SlideListView;

import org.prirenia.iimm.chat.course.LocalCourseActivity;

public class CourseRefreshListener implements PullToRefreshBase.OnRefreshListener<SlideListView> {
    public final LocalCourseActivity activity;

    public CourseRefreshListener(final LocalCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(final PullToRefreshBase<SlideListView> refreshView) {
        int i = LocalCourseActivity.CLASS_INIT;
        activity.loadCourses();
    }
}
