/*
 * Posts a video publish request once a permission check succeeds. onSuccess adds the device model,
 * the OS release and, when available, the device id to the caller's params map. It then POSTs the
 * map to the configured videoPublishUrl behind a progress dialog. A response puts its data into a
 * result Intent as msg_id and finishes with RESULT_OK. A network error dismisses the dialog and
 * shows the network-exception toast with code 1002.
 */
package app.circle.business.range;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.List;
import java.util.Map;

import app.chat.media.ProgressDialogs;
import app.chat.util.ChatUtils;
import app.net.callback.JsonCallback;
import app.net.request.PostRequest;
import app.util.ToastUtils;
import app.util.PublishHelpers.PermissionCallback2;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.ActionBackActivity;
import org.prirenia.iimm.chat.ui.circle.range.SendVideoActivity;

public class VideoUploadCallback implements PermissionCallback2 {
    public final SendVideoActivity activity;
    public final Map params;

    public VideoUploadCallback(SendVideoActivity activity, Map params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onDenied(List<String> permissions) {
    }

    @Override
    public void onSuccess() {
        // params is the caller's map and is changed in place, so these keys join whatever it
        // already holds.
        params.put("model", Build.MODEL);
        params.put("osVersion", Build.VERSION.RELEASE);
        ActionBackActivity baseActivity = activity;
        int unused = SendVideoActivity.STATIC_FLAG;
        // 获取手机id
        if (!TextUtils.isEmpty(ChatUtils.getDeviceId(baseActivity.context))) {
            params.put("serialNumber", ChatUtils.getDeviceId(activity.context));
        }
        ProgressDialogs.show(activity);
        PostRequest request = new PostRequest();
        request.setUrl(activity.coreManager.getConfig().videoPublishUrl);
        request.addParams(params);
        request.build().execute(new JsonCallback<String>(String.class) {
            @Override
            public void onError(Call call, Exception e) {
                // The progress dialog is dismissed on both paths, so it never outlives the
                // request.
                ProgressDialogs.dismiss();
                SendVideoActivity activity = VideoUploadCallback.this.activity;
                ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
            }

            @Override
            public void onResponse(ObjectResult<String> result) {
                ProgressDialogs.dismiss();
                final Intent intent = new Intent();
                intent.putExtra("msg_id", result.getData());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
    }
}
