/*
 * When run, asks UiUtils to check and request four permissions for SendAudioActivity, namely
 * coarse and fine location, audio recording and external storage reading. It passes an explanation
 * title and message, and hands the outcome to an AudioPermissionCallback bound to the same
 * activity.
 */
package app.circle.business.range;

import android.Manifest;

import app.util.UiUtils;
import app.util.PublishHelpers.PermissionRequest;

import org.prirenia.iimm.chat.ui.circle.range.SendAudioActivity;

// 权限 请求 Runnable
public final class AudioPermissionRunnable implements Runnable {
    public final SendAudioActivity activity;

    @Override
    public final void run() {
        UiUtils.checkAndRequestPermissions(activity,
                new PermissionRequest("定位、设备信息、文件读取和设备状态权限申请说明",
                        "获取当前定位、设备信息、文件读取和设备状态方便登录",
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        }),
                new AudioPermissionCallback(activity));
    }

    public AudioPermissionRunnable(SendAudioActivity activity) {
        this.activity = activity;
    }
}
