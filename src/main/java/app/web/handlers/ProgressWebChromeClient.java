/*
 * WebChromeClient for the WebView activity: it animates page-load progress into the activity's
 * progress bar, copies the page title into titleView and handles file choosing. At full progress
 * the bar fades out once, guarded by progressAnimStarted. Below full progress, the bar animates
 * from its current value to the new one. When a file chooser asks for camera capture without
 * camera permission, the client stores the callback on the activity, explains the request in a
 * dialog and passes it to PermissionRequester. All other requests go to the activity's
 * openFileChooser.
 */
package app.web.handlers;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.net.Uri;
import android.view.animation.DecelerateInterpolator;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

import app.chat.util.ChatUtils;
import app.util.PermissionCancelListener;
import app.util.PermissionConfirmListener;
import app.util.PermissionRequester;

public class ProgressWebChromeClient extends WebChromeClient {

    public final WebViewActivity activity;

    public ProgressWebChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * 网页加载进度设置
     *
     * @param view     WebView
     * @param progress 进度
     */
    @Override
    public void onProgressChanged(WebView view, int progress) {
        // lastProgress is read before any change, so the partial-progress animation starts from
        // the value the bar shows now.
        activity.lastProgress = activity.progressBar.getProgress();

        // The flag stops repeated 100 reports from starting a second fade while one is running.
        if (progress >= 100 && !activity.progressAnimStarted) {
            activity.progressAnimStarted = true;
            activity.progressBar.setProgress(progress);

            // The value is read back after setting it, so the update listener starts from the
            // value the bar actually holds.
            int lastProgress = activity.progressBar.getProgress();
            ObjectAnimator oa = ObjectAnimator.ofFloat(activity.progressBar, "alpha", 1f, 0f);
            oa.setDuration(1500);
            oa.setInterpolator(new DecelerateInterpolator());
            oa.addUpdateListener(new ProgressAnimatorListener(activity, lastProgress));
            oa.addListener(new ProgressHideListener(activity));
            oa.start();
        } else {
            // Each report animates over 300 ms from the old bar value to the new progress, for
            // example from 30 to 60.
            ObjectAnimator oa = ObjectAnimator.ofInt(activity.progressBar, "progress", activity.lastProgress, progress);
            oa.setDuration(300);
            oa.setInterpolator(new DecelerateInterpolator());
            oa.start();
        }
    }

    /**
     * 设置标题
     *
     * @param view  WebView
     * @param title 标题
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.titleView.setText(title);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        boolean captureEnabled = fileChooserParams != null && fileChooserParams.isCaptureEnabled();

        if (captureEnabled) {
            if (!ChatUtils.hasAllPermissions(activity, Manifest.permission.CAMERA)) {
                // These are stored on the activity while the permission request is pending; both
                // cancel paths clear filePathCallback again.
                activity.filePathCallback = valueCallback;
                activity.fileChooserParams = fileChooserParams;
                //请求相机权限
                String[] permissions = {Manifest.permission.CAMERA};
                if (!ChatUtils.hasAllPermissions(activity, permissions)) {
                    List<String> deniedList = new ArrayList<>();
                    for (String permission : permissions) {
                        // A non-zero result means the permission is not granted, so the list
                        // collects only the missing permissions.
                        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, permission) != 0) {
                            deniedList.add(permission);
                        }
                    }
                    if (deniedList.isEmpty()) {
                        deniedList = null;
                    }
                    if (deniedList != null) {
                        String message = ChatUtils.buildPermissionMessage(activity, deniedList.toArray(new String[0]));
                        PermissionRequester requester = new PermissionRequester(activity, deniedList, WebViewActivity.REQUEST_CAMERA);
                        if (activity != null && !activity.isFinishing()) {
                            new AlertDialog.Builder(activity)
                                    .setTitle("权限申请说明")
                                    .setMessage(message)
                                    .setPositiveButton("确定", new PermissionConfirmListener(requester))
                                    .setNegativeButton("取消", (dialog, which) -> {
                                        activity.filePathCallback = null;
                                        valueCallback.onReceiveValue(null);
                                        PermissionCancelListener.INSTANCE.onClick(dialog, which);
                                    })
                                    .setCancelable(false)
                                    .show();
                        } else {
                            activity.filePathCallback = null;
                            valueCallback.onReceiveValue(null);
                        }
                    }
                }
                // Returning true tells the WebView that this client now owns valueCallback and
                // will answer it.
                return true;
            }
        }
        return activity.openFileChooser(valueCallback, fileChooserParams);
    }
}
