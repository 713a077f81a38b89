/*
 * Handles the server's verdict on a security question answer. Both outcomes dismiss the progress
 * dialog. A success code with true data opens the set password screen with the user name, question
 * id, trimmed answer and type. Anything else shows the server message or a fallback text.
 */
package app.account.handler;

import android.content.Intent;
import android.text.TextUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import org.prirenia.iimm.chat.ui.account.SetPasswordActivity;
import org.prirenia.iimm.chat.ui.account.VerifySecretActivity;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

public class VerifyAnswerCallback extends JsonCallback<Boolean> {
    public final VerifySecretActivity activity;

    public VerifyAnswerCallback(VerifySecretActivity activity, Class<Boolean> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        // The exception's own message is shown rather than a fixed network-error text.
        ToastUtils.showShortToast(e.getMessage());
    }

    @Override
    public void onResponse(ObjectResult<Boolean> objectResult) {
        ProgressDialogs.dismiss();
        // Both a success code and a true answer are required, so a success code with false data
        // still shows the failure toast.
        if (objectResult.getResultCode() == Result.CODE_SUCCESS && objectResult.getData()) {
            // 进入设置密码界面
            Intent intent = new Intent(activity, SetPasswordActivity.class);
            intent.putExtra("name", activity.userName);
            intent.putExtra("id", activity.questionId);// 密保id
            // The answer is trimmed the same way when it is passed on, so surrounding spaces typed
            // by the user are dropped.
            intent.putExtra("answer", activity.answerEdit.getText().toString().trim());
            intent.putExtra("type", activity.type);
            // This screen is not finished, so going back from the password screen returns here.
            activity.startActivity(intent);
        } else {
            ToastUtils.showShortToast(
                    TextUtils.isEmpty(objectResult.getResultMsg()) ? "校验失败" : objectResult.getResultMsg());
        }
    }
}
