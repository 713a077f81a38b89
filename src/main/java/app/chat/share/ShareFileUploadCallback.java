/*
 * Once publishing is allowed, onSuccess posts the shared file as a feed entry. It gathers text,
 * the file list, visibility, reminders, location, city and device fields from ShareFileActivity
 * into one form. It shows the activity's loading dialog and POSTs the form to the config's
 * msgAddUrl. On a network error or a non-success result code, the callback closes the dialog and
 * shows a toast. A denied permission is ignored.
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
import org.prirenia.iimm.chat.ui.systemshare.ShareFileActivity;

public class ShareFileUploadCallback implements PublishHelpers.PermissionCallback2 {
    public final ShareFileActivity activity;

    public ShareFileUploadCallback(ShareFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", activity.coreManager.selfStatus.accessToken);
        params.put("type", "5");
        params.put("flag", "3");
        // visible carries circleType as a plain number. For example, circleType 3 also sends
        // circlePersonId as userLook, 4 sends it as userNotLook, and any other value sends no user
        // list.
        params.put("visible", String.valueOf(activity.circleType));
        // 根据可见性类型设置相应的参数
        if (activity.circleType == 3) {
            params.put("userLook", activity.circlePersonId);
        } else if (activity.circleType == 4) {
            params.put("userNotLook", activity.circlePersonId);
        }
        // Reminder ids are sent only when present, so both null and an empty string leave
        // userRemindLook out.
        if (!TextUtils.isEmpty(activity.remindPersonId)) {
            params.put("userRemindLook", activity.remindPersonId);
        }
        params.put("text", activity.messageEdit.getText().toString());
        params.put("files", activity.sourcesJson);
        // Location is keyed on the address text. Without an address, latitude and longitude are
        // dropped even if they are set.
        if (!TextUtils.isEmpty(activity.address)) {
            params.put("latitude", String.valueOf(activity.latitude));
            params.put("longitude", String.valueOf(activity.longitude));
            params.put("location", activity.address);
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

        // Shown before the request is built, and both branches of the callback below act on it
        // again.
        activity.loadingDialog.show();
        PostRequest req = new PostRequest();
        TextHelper.configureAndBuild(req, activity.coreManager.getConfig().msgAddUrl, params).execute(new JsonCallback<String>(String.class) {
            @Override
            public void onError(Call call, Exception e) {
                activity.loadingDialog.dismiss();
                ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
            }

            @Override
            public void onResponse(ObjectResult<String> circleItem) {
                if (circleItem.getResultCode() == Result.CODE_SUCCESS) {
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

    }
}
