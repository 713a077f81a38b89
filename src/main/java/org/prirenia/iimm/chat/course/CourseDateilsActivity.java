/*
 * Shows the messages of one course. onCreate reads the course id and title from the intent, wires
 * the title bar's buttons and the chat view's message actions to listeners that are given this
 * activity, and calls loadMessages. loadMessages posts the access token and course id to the
 * course URL and hands the reply to CourseLoadCallback. A pull on the refresh layout runs the same
 * load again, and loading more is turned off. When the friend picker returns with request code 1,
 * the course is sent to the chosen friend through SelectFriendsActivity.sendCourse.
 */
package org.prirenia.iimm.chat.course;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.course.CloseCourseClickListener;
import app.chat.course.CourseLoadCallback;
import app.chat.course.CourseMessageActionListener;
import app.chat.course.CourseSendClickListener;
import app.chat.media.ProgressDialogs;
import app.net.request.PostRequest;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.CourseChatBean;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.view.mucChatHolder.MucChatContentView;

/**
 * One course's messages (extras "data" = courseId, "title"): a long-press deletes a message from
 * the course; the title's send button sends the course to a friend or a group.
 */
public class CourseDateilsActivity extends BaseActivity {
    public static final int CLASS_INIT = 0;
    public String courseId;
    public List<ChatMessage> chatMessages = new ArrayList<>();
    public MucChatContentView chatContentView;
    public SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_course_dateils);
        getTitleBar().setup();
        courseId = getIntent().getStringExtra("data");
        ((TextView) findViewById(R.id.tv_title_center)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.tv_title_left).setOnClickListener(new CloseCourseClickListener(this));
        findViewById(R.id.tv_title_right).setOnClickListener(new CourseSendClickListener(this));
        chatContentView = findViewById(R.id.chat_content_view);
        chatContentView.messageEventListener = new CourseMessageActionListener(this);
        refreshLayout = findViewById(R.id.refresh_layout);
        // Only pull-to-refresh is used: the request sends just the course id, with no page, so
        // there is nothing further to load.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> loadMessages());
        loadMessages();
    }

    public void loadMessages() {
        // Shown before every request, including each pull-to-refresh.
        ProgressDialogs.show(this);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("courseId", courseId);
        new PostRequest().setUrl(coreManager.getConfig().courseGetUrl).addParams(params).build()
                .execute(new CourseLoadCallback(this, CourseChatBean.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the friend picker; a cancelled pick or a missing result sends nothing.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            SelectFriendsActivity.sendCourse(this, courseId, (Friend) data.getSerializableExtra("friend"));
        }
    }
}
