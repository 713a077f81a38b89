package app.account.handler;

import android.text.TextUtils;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import okhttp3.Call;

import org.prirenia.iimm.chat.ui.account.RegisterActivity;

public class RegisterCallback extends JsonCallback<Void> {
    public final RegisterActivity activity;
    public final Runnable callback;

    public RegisterCallback(RegisterActivity activity, Class resultDataClass, Runnable callback) {
        super(resultDataClass);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(ToastUtils.resources.getString(2131821572) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        if(result == null){
            ToastUtils.showShortResToastAgain(2131820911);
        }else {
            if(result.getResultCode() == 1){
                callback.run();
            }else {
                if (!TextUtils.isEmpty(result.getResultMsg())) {
                    ToastUtils.showShortToast(result.getResultMsg());
                } else {
                    ToastUtils.showShortResToastAgain(2131822418);
                }
            }
        }
    }
}
