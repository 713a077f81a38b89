/*
 * Lists the user's courses from the server and lets them be opened, renamed, deleted or sent.
 * loadCourses posts the access token to the course list URL and, on success, replaces courseList
 * and redraws. Each row's rename and delete buttons call rename and delete for that row.
 * selectedPositions and selectedCount hold the edit-mode picks, and the adapter numbers the picked
 * rows while editMode is on. The send button leads to the friend picker, and onActivityResult
 * turns the picks back into course ids in pick order and sends each one.
 */
package org.prirenia.iimm.chat.course;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.chat.course.AddFriendClickListener;
import app.chat.course.CloseLocalCourseClickListener;
import app.chat.course.CourseItemClickListener;
import app.chat.course.CourseRefreshListener;
import app.chat.course.CourseRenameClickListener;
import app.chat.course.EditModeClickListener;
import app.chat.course.LocalCourseDeleteCallback;
import app.chat.media.ProgressDialogs;
import app.net.callback.ArrayResultCallback;
import app.net.request.PostRequest;
import app.util.ToastUtils;
import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.message.CourseBean;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.view.PullToRefreshSlideListView;

/**
 * The user's recorded courses: open one, rename or delete it, or (edit mode) pick some in order
 * and send them to a friend or a group chosen in SelectFriendsActivity.
 */
public class LocalCourseActivity extends BaseActivity {
    public static final int CLASS_INIT = 0;
    public List<CourseBean> courseList = new ArrayList<>();
    /** Row → its pick order (from 1) in edit mode. */
    public Map<Integer, Integer> selectedPositions = new HashMap<>();
    /**
     * Number of rows picked; onActivityResult sizes its id array by it, so it must equal the
     * entries in selectedPositions, whose orders must run from 1 to this count.
     */
    public int selectedCount;
    /**
     * When false, row names show without numbers, even if selectedPositions still holds picks.
     */
    public boolean editMode;
    public View editPanel;
    public CourseAdapter adapter;
    public PullToRefreshSlideListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);
        getTitleBar().setup();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.course_title);
        findViewById(R.id.tv_title_left).setOnClickListener(new CloseLocalCourseClickListener(this));
        TextView editText = findViewById(R.id.tv_title_right);
        editText.setOnClickListener(new EditModeClickListener(this, editText));
        editPanel = findViewById(R.id.course_edit_panel);
        findViewById(R.id.course_send).setOnClickListener(new AddFriendClickListener(this));
        listView = findViewById(R.id.course_list);
        adapter = new CourseAdapter();
        listView.getRefreshableView().setAdapter(adapter);
        listView.getRefreshableView().setOnItemClickListener(new CourseItemClickListener(this));
        listView.setOnRefreshListener(new CourseRefreshListener(this));
        loadCourses();
    }

    public void loadCourses() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        new PostRequest().setUrl(coreManager.getConfig().courseListUrl).addParams(params).build()
                .execute(new ArrayResultCallback<CourseBean>(CourseBean.class) {
                    @Override
                    public void onResponse(ArrayResult<CourseBean> result) {
                        // Ends the pull-to-refresh spinner for every reply, so a failed one does
                        // not leave it running.
                        listView.onRefreshComplete();
                        // A failed code or null data keeps the old list on screen; a success with
                        // an empty list clears it.
                        if (result.getResultCode() == Result.CODE_SUCCESS && result.getData() != null) {
                            courseList.clear();
                            courseList.addAll(result.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        listView.onRefreshComplete();
                        // A network failure leaves the list as it was and only shows an error
                        // toast.
                        ToastUtils.showGenericError(LocalCourseActivity.this);
                    }
                });
    }

    public void rename(CourseBean bean) {
        // The edit box starts with the current name; OK hands it and the course to
        // CourseRenameClickListener.
        EditText input = new EditText(this);
        input.setText(bean.getCourseName());
        new AlertDialog.Builder(this).setTitle(R.string.course_rename).setView(input)
                .setPositiveButton(R.string.sure, (d, w) -> new CourseRenameClickListener(this, bean).onClick(input))
                .setNegativeButton(R.string.cancel, null).show();
    }

    public void delete(int position) {
        ProgressDialogs.show(this);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        // position indexes courseList as it was when the row was bound; LocalCourseDeleteCallback
        // is given the same position.
        params.put("courseId", courseList.get(position).getCourseId());
        new PostRequest().setUrl(coreManager.getConfig().courseDeleteUrl).addParams(params).build()
                .execute(new LocalCourseDeleteCallback(this, Void.class, position));
    }

    /** The chosen friend or group gets the picked courses, in their pick order. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1 || resultCode != RESULT_OK || data == null) {
            return;
        }
        // One slot per pick: each pick's order, counted from 1, puts its course id at index order
        // − 1.
        String[] ids = new String[selectedCount];
        for (Map.Entry<Integer, Integer> e : selectedPositions.entrySet()) {
            // Example: rows 4 then 0 picked give {4→1, 0→2}, so ids = [course of row 4, course of
            // row 0], whatever order the map iterates in.
            ids[e.getValue() - 1] = courseList.get(e.getKey()).getCourseId();
        }
        // Each course starts its own sendCourse request to the friend in the result.
        for (String id : ids) {
            SelectFriendsActivity.sendCourse(this, id, (Friend) data.getSerializableExtra("friend"));
        }
    }

    public class CourseAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return courseList.size();
        }

        @Override
        public Object getItem(int position) {
            return courseList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View row, ViewGroup parent) {
            if (row == null) {
                row = getLayoutInflater().inflate(R.layout.item_course_list, parent, false);
            }
            CourseBean bean = courseList.get(position);
            // Looked up by row position, so picks follow rows, not courses; null means the row is
            // not picked.
            Integer order = selectedPositions.get(position);
            ((TextView) row.findViewById(R.id.course_name)).setText(
                    editMode && order != null ? order + ". " + bean.getCourseName() : bean.getCourseName());
            ((TextView) row.findViewById(R.id.course_time)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm",
                    Locale.CHINA).format(new Date(bean.getCreateTime() * 1000)));
            // Listeners are set on every bind, so a recycled row always acts on the course it now
            // shows.
            row.findViewById(R.id.course_rename).setOnClickListener(v -> rename(bean));
            row.findViewById(R.id.course_delete).setOnClickListener(v -> delete(position));
            return row;
        }
    }
}
