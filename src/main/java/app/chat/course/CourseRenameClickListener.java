/*
 * Click handler for the course rename field. It reads the trimmed text of the clicked EditText. If
 * that text is non-empty and differs from the current name, it posts the course id, the new name
 * and the current time to the course update endpoint. On success the in-memory bean is renamed and
 * the list redrawn; on error only a network error toast appears.
 */
package app.chat.course;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.HashMap;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.net.request.PostRequest;
import app.util.TimeUtils;
import app.util.ToastUtils;
import app.util.text.TextHelper;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.message.CourseBean;
import org.prirenia.iimm.chat.course.LocalCourseActivity;
import org.prirenia.iimm.chat.db.InternationalizationHelper;

public class CourseRenameClickListener implements View.OnClickListener {

    public final LocalCourseActivity activity;
    public final CourseBean bean;
    public CourseRenameClickListener(final LocalCourseActivity activity, final CourseBean courseBean) {
        this.activity = activity;
        this.bean = courseBean;
    }

    @Override
    public void onClick(final View v) {
        // The clicked view itself must be the EditText; any other view type throws
        // ClassCastException here.
        final String courseName = TextHelper.getTrimmedText((EditText) v);

        // An unchanged or blank name sends no request and gives no feedback; for example, retyping
        // the same name does nothing.
        if (!courseName.equals(bean.getCourseName()) && !TextUtils.isEmpty(courseName)) {
            ProgressDialogs.show(activity);
            HashMap<String, String> params = new HashMap<>();
            params.put("access_token", activity.coreManager.selfStatus.accessToken);
            params.put("courseId", bean.getCourseId());
            params.put("courseName", courseName);
            params.put("updateTime", TimeUtils.getCurrentTime() + "");
            TextHelper.configureAndBuild(new PostRequest(), activity.coreManager.getConfig().courseUpdateUrl, params)
                    .execute(new JsonCallback<Void>(Void.class) {

                        @Override
                        public void onError(final Call call, final Exception e) {
                            ProgressDialogs.dismiss();
                            ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
                        }

                        @Override
                        public void onResponse(final ObjectResult<Void> result) {

                            ProgressDialogs.dismiss();
                            ToastUtils.showShortToast(InternationalizationHelper.getString("JXAlert_UpdateOK"));
                            // The bean is renamed only after the server accepts the change, so a
                            // failed request leaves the displayed name as it was.
                            bean.setCourseName(courseName);
                            activity.adapter.notifyDataSetChanged();
                        }
                    });
        }
    }
}
