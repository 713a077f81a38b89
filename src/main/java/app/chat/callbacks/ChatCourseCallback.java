/*
 * JSON callback for a request with no payload, bound to a ChatActivity; on either outcome it first
 * dismisses the shared progress dialog and then shows a short toast.
 */
package app.chat.callbacks;

import android.content.Context;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.message.ChatActivity;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

public class ChatCourseCallback extends JsonCallback<Void> {
    public final ChatActivity activity;

    public ChatCourseCallback(ChatActivity activity, Class clz) {
        super(clz);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        // Dismissing comes first in both branches, so the dialog goes away whether the call fails
        // or succeeds.
        ProgressDialogs.dismiss();
        Context context = activity.context;
        // The failure text is the net_exception string read through ToastUtils.resources, with the
        // literal (1002) appended; the success text is course_create_success read from the
        // activity.
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        activity.getApplicationContext();
        ToastUtils.showShortToast(activity.getString(R.string.course_create_success));
    }
}
