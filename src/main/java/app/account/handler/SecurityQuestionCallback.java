/*
 * Handles the reply to the security question lookup on the password recovery screen. The progress
 * dialog is closed first. A network error shows the exception message, and a non-success code
 * shows the server's message. On success with at least one question, it opens VerifySecretActivity
 * with the trimmed account name, the find type and the questions. A missing or empty list shows a
 * toast saying no questions are set and to contact support.
 */
package app.account.handler;

import android.content.Intent;

import com.google.gson.Gson;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import org.prirenia.iimm.chat.bean.SecurityQuestionBean;
import org.prirenia.iimm.chat.ui.account.FindPwdActivity;
import org.prirenia.iimm.chat.ui.account.VerifySecretActivity;

import app.chat.media.ProgressDialogs;
import app.net.callback.ArrayResultCallback;
import app.util.ToastUtils;

/**
 * 找回密码
 */
public class SecurityQuestionCallback extends ArrayResultCallback<SecurityQuestionBean.DataBean> {

    public final FindPwdActivity activity;

    public SecurityQuestionCallback(FindPwdActivity activity,Class<SecurityQuestionBean.DataBean> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(e.getMessage());
    }

    @Override
    public void onResponse(ArrayResult<SecurityQuestionBean.DataBean> result) {
        ProgressDialogs.dismiss();
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            if (result.getData()!=null && result.getData().size()>0){//获取到密保问题
                Intent intent= new Intent(activity, VerifySecretActivity.class);
                intent.putExtra("name",activity.accountEdit.getText().toString().trim());
                intent.putExtra("type",activity.findType);
                // The question list travels as a single Gson JSON string extra, so the receiving
                // screen must parse it back from JSON.
                intent.putExtra("datas",new Gson().toJson(result.getData()));
                activity.startActivity(intent);
            }else{//未获到密保问题
                ToastUtils.showShortToast("用户尚未设置密保问题，请联系客服修改");
            }
        } else {
            ToastUtils.showShortToast(result.getResultMsg());
        }
    }
}
