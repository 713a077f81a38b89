package app.account.handler;

import android.text.TextUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.io.File;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.LoginRegisterResult;
import org.prirenia.iimm.chat.db.InternationalizationHelper;
import org.prirenia.iimm.chat.ui.account.RegisterUserBasicInfoActivity;

import app.chat.media.ProgressDialogs;
import app.chat.util.ChatUtils;
import app.net.callback.JsonCallback;
import app.ui.base.AppSession;
import app.util.ImageUploader;
import app.util.ToastUtils;
import app.util.UiUtils;
import app.util.text.TextHelper;

/**
 * Handles the registration reply: stores login state, gives the new user a random account, then
 * uploads the chosen avatar if there is one.
 */
public class RegisterResultCallback extends JsonCallback<LoginRegisterResult> {
    public final RegisterUserBasicInfoActivity activity;

    public RegisterResultCallback(RegisterUserBasicInfoActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(activity.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<LoginRegisterResult> result) {
        ProgressDialogs.dismiss();
        // When checkSuccess fails, result may be null, so the error report below branches before
        // calling toString.
        if (Result.checkSuccess(activity.getApplicationContext(), result)) {
            int gestureType = activity.loginType;
            UiUtils.saveInt(activity.context, "logintype", (gestureType));
            UiUtils.saveInt(activity.context, "othertype", (0));
            UiUtils.saveBoolean(activity.context, "loginstatu", (true));
            // The account and avatar steps run only once the login result has been saved.
            // Otherwise the server message is shown, or the generic failure text when that message
            // is empty.
            if (ChatUtils.saveLoginResult(activity, activity.coreManager, activity.username, activity.password, result)) {
                MyApplication.instance.setSecondaryAuthEnabled(result.getData().getUserId(), 0);
                // 为新用户设置一个随机的6位账号
                String account = String.valueOf(new Random().nextInt(900000) + 100000);
                HashMap<String, String> params = new HashMap<>();
                TextHelper.configureAndBuild(TextHelper.putTwoAndCreate(params, "access_token", AppSession.getSelfStatus(activity.context).accessToken, "account", account),
                        activity.coreManager.getConfig().setAccountUrl, params).execute(new SetAccountCallback(activity, Void.class, account));
                ToastUtils.showShortResToastAgain(R.string.reg_success);

                File avatar = activity.avatarFile;
                // onRegisterFinished or the upload is reached only when an avatar file exists on
                // disk.
                if (avatar != null && avatar.exists()) {
                    int isUpdate = result.getData().getIsupdate();
                    File avatarFile = activity.avatarFile;
                    if (avatarFile.exists()) {
                        ProgressDialogs.show(activity, InternationalizationHelper.getString("UPLOAD_AVATAR"));
                        // Mode 0 skips the upload and finishes at once with isUpdate. Any other
                        // mode gives each listener its own counter.
                        if (activity.coreManager.getConfig().avatarUploadMode != 0) {
                            AtomicInteger uploadCounter = new AtomicInteger();
                            AtomicInteger fileUploadCounter = new AtomicInteger();
                            ImageUploader.uploadAvatar(activity.coreManager.user.getUserId(), avatarFile, activity, activity.coreManager,
                                    new UploadSuccessCallback(activity, uploadCounter, isUpdate),
                                    new UploadErrorCallback(activity, fileUploadCounter, isUpdate, avatarFile));
                        } else {
                            activity.onRegisterFinished(isUpdate);
                        }
                    }
                }
            } else {
                if (TextUtils.isEmpty(result.getResultMsg())) {
                    ToastUtils.showShortResToastAgain(R.string.reg_failure);
                } else {
                    ToastUtils.showShortToast(result.getResultMsg());
                }
            }
        } else {
            if (result == null) {
                ChatUtils.reportError("注册失败，result为空");
            } else {
                ChatUtils.reportError(TextHelper.newBuilderWithString("注册失败").append(result.toString()).toString());
            }
        }
    }
}
