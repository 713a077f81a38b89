/*
 * Reply handler for deleting a local course. It dismisses the progress dialog first, then either
 * removes the course at the stored position and redraws the list, or shows a failure toast.
 */
package app.chat.course;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.course.LocalCourseActivity;

public class LocalCourseDeleteCallback extends JsonCallback<Void> {
    public final LocalCourseActivity activity;
    public final int position;

    public LocalCourseDeleteCallback(final LocalCourseActivity activity,
                                     final Class<Void> clazz,final int position) {
        super(clazz);
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onResponse(final ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortResToastAgain(R.string.course_deleted);
        // The position was captured when the request started, so if the list was reordered or
        // shrank in the meantime, a different course is removed or the index is out of range.
        activity.courseList.remove(position);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(final Call call, final Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortResToastAgain(R.string.course_delete_failed);
    }
}
