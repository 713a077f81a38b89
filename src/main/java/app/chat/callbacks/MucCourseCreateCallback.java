/*
 * Group-chat JSON callback with no payload; both outcomes first dismiss the shared progress
 * dialog, then show a short toast: on failure, the net_exception resource string with a literal
 * (1002) suffix.
 */
package app.chat.callbacks;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

public class MucCourseCreateCallback extends JsonCallback<Void> {
    public final MucChatActivity mucActivity;

    public MucCourseCreateCallback(MucChatActivity activity, Class clz) {
        super(clz);
        this.mucActivity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        // Unlike the error path, the success text is a literal string rather than a string
        // resource.
        ToastUtils.showShortToast("课件创建成功");
    }
}
