/*
 * Publishes a file post once PublishHelpers reports that permissions were granted; a denial does
 * nothing. onSuccess collects the post fields from SendFileActivity into a string map and POSTs it
 * to the configured msgAddUrl. The reply's data is returned to the caller through setResult before
 * the activity finishes. A progress dialog covers the request and is dismissed on both error and
 * response.
 */
package app.circle.business.range;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.media.ProgressDialogs;
import app.chat.util.ChatUtils;
import app.net.callback.JsonCallback;
import app.net.request.PostRequest;
import app.util.PublishHelpers;
import app.util.ToastUtils;
import app.util.text.TextHelper;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Area;
import org.prirenia.iimm.chat.ui.circle.range.SendFileActivity;

/**
 * 网络请求回调
 */
public class SendFileSubmitCallback implements PublishHelpers.PermissionCallback2 {
    public final SendFileActivity activity;

    public SendFileSubmitCallback(SendFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied(List<String> permissions) {
    }

    @Override
    public void onSuccess() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", activity.coreManager.selfStatus.accessToken);
        params.put("type", "5"); // 文件圈类型
        params.put("flag", "3");
        // visible carries circleType as a string. Only values 3 and 4 add circlePersonId, as
        // userLook and userNotLook respectively, and other values send no person list.
        params.put("visible", String.valueOf(activity.circleType)); // 动态可见

        if (activity.circleType == 3) {
            params.put("userLook", activity.circlePersonId);
        } else if (activity.circleType == 4) {
            params.put("userNotLook", activity.circlePersonId);
        }

        // The remind list is sent only when remindPersonId is non-empty.
        if (!TextUtils.isEmpty(activity.remindPersonId)) {
            params.put("userRemindLook", activity.remindPersonId);
        }

        // A checked switch sends "1" and an unchecked one sends "0".
        String isAllowComment = "0";
        if (activity.switchChecked) {
            isAllowComment = "1";
        }
        params.put("isAllowComment", isAllowComment);
        params.put("text", activity.messageInput.getText().toString());
        params.put("files", activity.uploadedSources);

        // Coordinates are sent only together with a non-empty address, so a post without an
        // address sends neither latitude nor longitude.
        if (!TextUtils.isEmpty(activity.address)) {
            params.put("latitude", String.valueOf(activity.latitude));
            params.put("longitude", String.valueOf(activity.longitude));
            params.put("location", activity.address);
        }

        // 获取城市
        Area city = Area.getDefaultCity();
        // With a default city, TextHelper.putAreaId fills cityId. Without one, cityId falls back
        // to "0".
        if (city != null) {
            TextHelper.putAreaId(city, params, "cityId");
        } else {
            params.put("cityId", "0");
        }

        params.put("model", Build.MODEL); //手机型号
        params.put("osVersion", Build.VERSION.RELEASE); //手机版本号

        // 获取设备信息
        String deviceIdInfo = ChatUtils.getDeviceId(activity.context);
        // serialNumber is added only when getDeviceId returns a non-empty string.
        if (!TextUtils.isEmpty(deviceIdInfo)) {
            params.put("serialNumber", ChatUtils.getDeviceId(activity.context)); //手机序列号
        }

        // The dialog is shown before execute, and both callbacks below dismiss it first.
        ProgressDialogs.show(activity);
        TextHelper.configureAndBuild(new PostRequest(), activity.coreManager.getConfig().msgAddUrl, params).execute(new JsonCallback<String>(String.class) {
            @Override
            public void onError(Call call, Exception e) {
                ProgressDialogs.dismiss();
                ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
            }

            @Override
            public void onResponse(ObjectResult<String> result) {
                ProgressDialogs.dismiss();
                Intent intent = new Intent();
                // The caller receives RESULT_OK with the returned data under msg_id.
                intent.putExtra("msg_id", result.getData());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
    }
}
