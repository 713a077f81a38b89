/*
 * Message event listener for the course details chat view in which only removal acts. Removal
 * sends a course update request and leaves the local list change to CourseDeleteCallback. Every
 * other event is accepted and ignored.
 */
package app.chat.course;

import android.view.View;

import java.util.HashMap;

import app.chat.media.ProgressDialogs;
import app.chat.messageaction.MessageAction;
import app.net.request.PostRequest;
import app.util.TimeUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.course.CourseDateilsActivity;
import org.prirenia.iimm.chat.view.mucChatHolder.MucChatContentView;

/**
 * 讲课页面的聊天消息事件处理
 */
public class CourseMessageActionListener implements MucChatContentView.MessageEventListener {
    public final CourseDateilsActivity activity;

    public CourseMessageActionListener(final CourseDateilsActivity dateilsActivity) {
        this.activity = dateilsActivity;
    }

    @Override
    public void onCopyText(final String content) {
    }

    @Override
    public void onDeleteMessage(final ChatMessage msg) {
    }

    @Override
    public void onReplyMessage(final ChatMessage msg, final int index) {
    }

    @Override
    public void onResendMessage(
            final View progressBar, final MessageAction msgAction, final ChatMessage message
    ) {
    }

    @Override
    public void onRemoveMessage(final ChatMessage msg) {
        // 从服务器删除这条讲课消息
        int i = CourseDateilsActivity.CLASS_INIT;
        // The progress dialog shown here is dismissed by CourseDeleteCallback on both success and
        // error.
        ProgressDialogs.show(activity);
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", activity.coreManager.selfStatus.accessToken);
        params.put("courseMessageId", msg.getPacketId());
        // updateTime is the text of the builder returned by putAndNewBuilder, which also receives
        // the params map and the courseId key, with the current time appended.
        params.put("updateTime", TextHelper.putAndNewBuilder(params, "courseId", activity.courseId)
                .append(TimeUtils.getCurrentTime()).append("").toString());
        // The message object is handed to the callback so the callback can find it in the list by
        // packet id once the server replies.
        TextHelper.configureAndBuild(new PostRequest(), activity.coreManager.getConfig().courseUpdateUrl, params)
                .execute(new CourseDeleteCallback(activity, Void.class, msg));
    }

    @Override
    public void onCollectMessage(final ChatMessage msg) {
    }

    @Override
    public void onMultiSelect(final ChatMessage msg, final int index) {
    }

    @Override
    public void onMultiSelectChanged(int index) {
    }

    @Override
    public void onPoke(ChatMessage message) {
    }

    @Override public void onOpenUserDetails() {
    }
}
