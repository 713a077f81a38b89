/*
 * Handles the reply to saving security questions, and each outcome first dismisses the progress
 * dialog. A request error shows the exception message, a failure result code shows the server's
 * message, and success shows a confirmation toast. In mode 2, success also posts a
 * SecurityQuestion event on the default EventBus and closes the screen; in any other mode the
 * screen stays open.
 */
package app.chat.ui.listeners;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

import org.prirenia.iimm.chat.bean.SecurityQuestion;
import org.prirenia.iimm.chat.ui.me.SecurityQuestionActivity;

public class SecurityQuestionSubmitCallback extends JsonCallback<Void> {
    public final SecurityQuestionActivity activity;

    public SecurityQuestionSubmitCallback(SecurityQuestionActivity activity, Class cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(e.getMessage());
    }

    @Override
    public void onResponse(ObjectResult<Void> objectResult) {
        ProgressDialogs.dismiss();
        if (objectResult.getResultCode() == Result.CODE_SUCCESS) {
            ToastUtils.showShortToast("设置成功");
            if (activity.mode == 2) {
                EventBus.getDefault().post(new SecurityQuestion());
                activity.finish();
            }
        } else {
            ToastUtils.showShortToast(objectResult.getResultMsg());
        }
    }
}
