/*
 * Handles the outcome of a background file upload. On success it posts the uploaded URL and the
 * session's access token to the configured background-upload endpoint. If the server accepts, the
 * URL is stored on the in-memory user and in UserDao, the avatar cache entry is refreshed, and the
 * background is reloaded through Glide into a BackgroundImageTarget. The upload failure, the
 * request error and a rejected response each dismiss the progress dialog and show a network-error
 * toast.
 */
package app.circle.business;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.HashMap;
import java.util.Map;

import app.chat.media.AvatarLoader;
import app.chat.media.ProgressDialogs;
import app.fensarex.ui.FileResultListener;
import app.net.callback.JsonCallback;
import app.net.request.PostRequest;
import app.util.ToastUtils;
import app.util.text.TextHelper;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.db.dao.UserDao;
import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;

public class BackgroundUploadCallback implements FileResultListener {
    public final BusinessCircleActivityNew activity;

    public BackgroundUploadCallback(BusinessCircleActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final String url, String path) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", activity.coreManager.selfStatus.accessToken);
        params.put("msgBackGroundUrl", url);

        TextHelper.configureAndBuild(
                new PostRequest(),
                activity.coreManager.getConfig().backgroundUploadUrl,
                params
        ).execute(new JsonCallback<Void>(Void.class) {
            @Override
            public void onError(Call call, Exception e) {
                ProgressDialogs.dismiss();
                Context context = BackgroundUploadCallback.this.activity.context;
                // The toast is the localized network-exception text with the code 1002 appended in
                // parentheses, the same message used on the other two failure paths.
                ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(" + "1002" + ")");
            }

            @Override
            public void onResponse(ObjectResult<Void> result) {
                // The dialog is dismissed before the result check, so it closes whether or not the
                // server accepted the change.
                ProgressDialogs.dismiss();
                // A null result is handled like a non-success code: toast and return, leaving the
                // stored URL and the local record unchanged.
                if (result == null || result.getResultCode() != Result.CODE_SUCCESS) {
                    ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(" + "1002" + ")");
                    return;
                }

                // 更新成功
                activity.coreManager.user.setMsgBackGroundUrl(url);
                // Writes the same URL to the local user record, keyed by the current user's ID,
                // after the in-memory user has been updated.
                UserDao.getInstance().updateMsgBackGroundUrl(activity.coreManager.user.getUserId(), url);

                AvatarLoader.getInstance().cacheAvatar(activity.ownerUserId, activity.avatarUrl, true);

                // 刷新背景。没有图片时显示默认的
                String filepath = activity.coreManager.user.getMsgBackGroundUrl();
                // An empty stored URL shows the default background before the Glide request below
                // is issued.
                if (TextUtils.isEmpty(filepath)) {
                    activity.showDefaultBackground();
                }
                // Glide is given the application context, so the request follows the application's
                // lifecycle rather than the activity's; the default circle background shows while
                // loading, and dontAnimate turns off the crossfade.
                Glide.with(activity.context.getApplicationContext()).load(filepath).placeholder(R.drawable.circle_default_background).dontAnimate().into(new BackgroundImageTarget(activity));
            }
        });
    }

    @Override
    public void onFailure(String url, String fileName) {
        // The file never reached the server, so no update request is sent; only the dialog is
        // closed and the error toast shown.
        ProgressDialogs.dismiss();
        // 上传文件失败。
        Context context = BackgroundUploadCallback.this.activity.context;
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(" + "1002" + ")");
    }
}
