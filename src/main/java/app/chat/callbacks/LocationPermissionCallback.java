package app.chat.callbacks;

import android.content.Intent;

import java.util.List;

import app.permission.b0;
import app.permission.e_2;

import app.util.ToastUtils;

import org.prirenia.iimm.chat.db.InternationalizationHelper;
import org.prirenia.iimm.chat.ui.map.MapPickerActivity;
import org.prirenia.iimm.chat.ui.message.ChatActivity;

public class LocationPermissionCallback implements e_2 {
    public final ChatActivity activity;

    public LocationPermissionCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(List<String> permissions, boolean never) {
        // With never set only b0.c runs and no toast is shown; otherwise the location notice is
        // shown.
        if (never) {
            b0.c(activity, permissions);
        } else {
            ToastUtils.showShortToast(InternationalizationHelper.getString("JXLoc_StartLocNotice"));
        }
    }

    @Override
    public void b(List<String> permissions, boolean allGranted) {
        if (allGranted) {
            String toUserId = activity.userId;
            Intent intent = new Intent(activity, MapPickerActivity.class);
            // Request code 5 must match ChatActivity's result handling for the picked location.
            activity.startActivityForResult(intent, 5);
        } else {
            ToastUtils.showShortToast(InternationalizationHelper.getString("JXLoc_StartLocNotice"));
        }
    }
}
