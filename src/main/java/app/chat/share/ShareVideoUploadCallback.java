/*
 * Once publishing is allowed, onSuccess posts the shared video as a feed entry. It gathers text,
 * videos, optional images, visibility, reminders, location, city and device fields from
 * ShareVideoActivity into one form and POSTs it to the config's msgAddUrl. On a network error or a
 * non-success code, the callback closes the activity's loading dialog and shows a toast. A denied
 * permission shows a toast and posts nothing.
 */
package app.chat.share;

import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.util.ChatUtils;
import app.net.callback.JsonCallback;
import app.net.request.PostRequest;
import app.util.PublishHelpers;
import app.util.ToastUtils;
import app.util.text.TextHelper;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Area;
import org.prirenia.iimm.chat.ui.systemshare.ShareVideoActivity;

public class ShareVideoUploadCallback implements PublishHelpers.PermissionCallback2 {
    public final ShareVideoActivity activity;

    public ShareVideoUploadCallback(ShareVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", activity.coreManager.selfStatus.accessToken);
        params.put("type", "4");
        params.put("flag", "3");
        // visible carries visibleType as a plain number. For example, 3 also sends lookUsers as
        // userLook, 4 sends it as userNotLook, and other values send no user list.
        params.put("visible", String.valueOf(activity.visibleType));
        // 根据可见性类型设置相应的参数
        if (activity.visibleType == 3) {
            params.put("userLook", activity.lookUsers);
        } else if (activity.visibleType == 4) {
            params.put("userNotLook", activity.lookUsers);
        }
        // Reminder ids are sent only when present, so both null and an empty string leave
        // userRemindLook out.
        if (!TextUtils.isEmpty(activity.remindPersons)) {
            params.put("userRemindLook", activity.remindPersons);
        }
        params.put("text", activity.messageEdit.getText().toString());
        params.put("videos", activity.videos);
        // 检查并添加图片
        if (!TextUtils.isEmpty(activity.images) && !activity.images.equals("{}") && !activity.images.equals("[{}]")) {
            params.put("images", activity.images);
        }
        // Location is keyed on the location text. Without it, latitude and longitude are dropped
        // even if they are set.
        if (!TextUtils.isEmpty(activity.location)) {
            params.put("latitude", String.valueOf(activity.latitude));
            params.put("longitude", String.valueOf(activity.longitude));
            params.put("location", activity.location);
        }
        // With no default city the server still gets cityId, as the string 0. Otherwise
        // TextHelper.putAreaId writes it from the Area.
        Area area = Area.getDefaultCity();
        if (area != null) {
            TextHelper.putAreaId(area, params, "cityId");
        } else {
            params.put("cityId", "0");
        }
        params.put("model", Build.MODEL);
        params.put("osVersion", Build.VERSION.RELEASE);
        // The device id is looked up twice, and serialNumber is added only when the first lookup
        // is non-empty.
        if (!TextUtils.isEmpty(ChatUtils.getDeviceId(activity.context))) {
            params.put("serialNumber", ChatUtils.getDeviceId(activity.context));
        }
        PostRequest req = new PostRequest();
        TextHelper.configureAndBuild(req, activity.coreManager.getConfig().msgAddUrl, params).execute(new JsonCallback<String>(String.class) {
            @Override
            public void onError(Call call, Exception e) {
                activity.loadingDialog.dismiss();
                ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
            }

            @Override
            public void onResponse(ObjectResult<String> video) {
                if (video.getResultCode() == Result.CODE_SUCCESS) {
                    activity.loadingDialog.showErrorState();
                } else {
                    activity.loadingDialog.dismiss();
                    Toast.makeText(activity, activity.getString(R.string.err_request_faile), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDenied(List<String> deniedPermissions) {
        // Only a toast is shown, and no request is built or sent.
        ToastUtils.showShortToast(activity.getString(R.string.txt_no_permission_publish_to_moment));
    }
}
