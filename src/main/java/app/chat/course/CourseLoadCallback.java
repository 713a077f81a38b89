/*
 * Rebuilds the course details chat list from the server's array of course messages. Each entry's
 * message field is JSON whose body is HTML. The body is converted to plain text and wrapped in a
 * ChatMessage keyed by the course message id. Entries that fail to parse are skipped, and the
 * refresh indicator is stopped after both success and error.
 */
package app.chat.course;

import android.text.Html;
import android.text.Spanned;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import java.util.ArrayList;
import java.util.List;

import app.chat.media.ProgressDialogs;
import app.net.callback.ArrayResultCallback;
import app.util.ToastUtils;
import app.xmpp.MessageSender;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.CourseChatBean;
import org.prirenia.iimm.chat.course.CourseDateilsActivity;

public class CourseLoadCallback extends ArrayResultCallback<CourseChatBean> {
    public final CourseDateilsActivity activity;

    public CourseLoadCallback(final CourseDateilsActivity dateilsActivity,
                              final Class<CourseChatBean> clazz) {
        super(clazz);
        this.activity = dateilsActivity;
    }

    @Override
    public void onError(final Call call, final Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
        activity.refreshLayout.finishRefresh();
    }

    @Override
    public void onResponse(final ArrayResult<CourseChatBean> result) {
        ProgressDialogs.dismiss();
        // A null data array is treated as empty, so the list is cleared and the view is re-bound
        // with nothing rather than failing.
        List<CourseChatBean> data = result.getData() == null ? new ArrayList<>() : result.getData();
        // Clearing first makes each load a full replacement of the list rather than an append.
        activity.chatMessages.clear();
        for (int i = 0; i < data.size(); i++) {
            CourseChatBean bean = data.get(i);
            String message = bean.getMessage();
            try {
                JSONObject object = new JSONObject(message);
                String stringId = object.getString("body");
                // Html.fromHtml strips tags and decodes entities; for example, a body of <b>Hi</b>
                // &amp; bye becomes Hi & bye.
                Spanned spanned = Html.fromHtml(stringId);
                String text = spanned.toString();
                String packetId = bean.getCourseMessageId();
                ChatMessage msg = new ChatMessage(text);
                msg.setPacketId(packetId);
                // These flags present every course message as an outgoing message that has
                // finished sending.
                msg.setMySend(true);
                msg.setUpload(true);
                msg.setUploadSchedule(100);
                msg.setMessageState(MessageSender.STATE_SENT);
                activity.chatMessages.add(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        activity.chatContentView.setData(activity.chatMessages);
        activity.refreshLayout.finishRefresh();
    }
}
