/*
 * Receives the result of the location permission request started by LocationPermissionRunnable. A
 * full grant opens MapPickerActivity for a result under ChatActivity.REQUEST_LOCATION, so the
 * picked location comes back to the chat activity. A partial grant or a plain denial shows the
 * localized JXLoc_StartLocNotice text.
 */
package app.chat.callbacks;

import android.content.Intent;

import java.util.List;

import app.permission.PermissionCallback;
import app.permission.PermissionRequest;

import app.util.ToastUtils;

import org.prirenia.iimm.chat.db.InternationalizationHelper;
import org.prirenia.iimm.chat.ui.map.MapPickerActivity;
import org.prirenia.iimm.chat.ui.message.ChatActivity;

public class LocationPermissionCallback implements PermissionCallback {
    public final ChatActivity activity;

    public LocationPermissionCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        // When never is true, the settings hand-off replaces the toast instead of following it.
        if (never) {
            PermissionRequest.openSettings(activity, permissions);
        } else {
            ToastUtils.showShortToast(InternationalizationHelper.getString("JXLoc_StartLocNotice"));
        }
    }

    @Override
    public void onGranted(List<String> permissions, boolean allGranted) {
        if (allGranted) {
            String toUserId = activity.chatId;
            Intent intent = new Intent(activity, MapPickerActivity.class);
            activity.startActivityForResult(intent, ChatActivity.REQUEST_LOCATION);
        } else {
            ToastUtils.showShortToast(InternationalizationHelper.getString("JXLoc_StartLocNotice"));
        }
    }
}
