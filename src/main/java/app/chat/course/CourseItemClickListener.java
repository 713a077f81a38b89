/*
 * Handles taps on the local course list. In edit mode a tap toggles the course in
 * selectedPositions, which maps an item id to its 1-based selection order, and keeps those order
 * numbers contiguous. Outside edit mode it opens the course details screen with the course's id
 * and name.
 */
package app.chat.course;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Iterator;
import java.util.Set;

import org.prirenia.iimm.chat.bean.message.CourseBean;
import org.prirenia.iimm.chat.course.CourseDateilsActivity;
import org.prirenia.iimm.chat.course.LocalCourseActivity;

public class CourseItemClickListener implements AdapterView.OnItemClickListener {
    public final LocalCourseActivity activity;

    public CourseItemClickListener(final LocalCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                            final long id
    ) {
        if (activity.editMode) {
            if (activity.selectedPositions.containsKey((int) id)) {
                // 取消选中，排在它后面的序号依次前移
                int index = activity.selectedPositions.containsKey((int) id) ? activity.selectedPositions.get((int) id) : 100;
                Set<Integer> set = activity.selectedPositions.keySet();
                Iterator<Integer> it = set.iterator();
                while (it.hasNext()) {
                    int key = it.next();
                    int indexA = activity.selectedPositions.get(key);
                    if (indexA > index) {
                        activity.selectedPositions.put(key, indexA - 1);
                    }
                }
                activity.selectedPositions.remove((int) id);
                activity.selectedCount--;
            } else {
                activity.selectedCount++;
                // A new selection takes the next order number, which stays contiguous only while
                // selectedCount equals the map's size.
                activity.selectedPositions.put((int) id, activity.selectedCount);
            }
            activity.adapter.notifyDataSetChanged();
        } else {
            // Both the selection keys and this lookup use the adapter item id cast to int, not the
            // row position, so ids must match courseList indexes.
            CourseBean bean = activity.courseList.get((int) id);
            Intent intent = new Intent(activity, CourseDateilsActivity.class);
            intent.putExtra("data", bean.getCourseId());
            intent.putExtra("title", bean.getCourseName());
            activity.startActivity(intent);
        }
    }

}
