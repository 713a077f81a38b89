/*
 * Handles the server reply to deleting a course message. On success it drops the matching message
 * from the details screen's list and re-binds the chat view; on failure it only reports a network
 * error. The progress dialog is dismissed in both paths.
 */
package app.chat.course;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.course.CourseDateilsActivity;

public class CourseDeleteCallback extends JsonCallback<Void> {
    public final CourseDateilsActivity activity;
    public final ChatMessage message;

    public CourseDeleteCallback(final CourseDateilsActivity activity, final Class<Void> clazz,
                                final ChatMessage message) {
        super(clazz);
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onResponse(final ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(activity.getString(R.string.clear_chat_done));
        // The loop matches on packet id, not object identity, and stops at the first hit; if
        // nothing matches, the list is left unchanged but is still re-bound.
        for (int i = 0; i < activity.chatMessages.size(); i++) {
            final ChatMessage listedMessage = activity.chatMessages.get(i);
            if (message.getPacketId().equals(listedMessage.getPacketId())) {
                activity.chatMessages.remove(i);
                break;
            }
        }
        activity.chatContentView.setData(activity.chatMessages);
    }

    @Override
    public void onError(final Call call, final Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }
}
