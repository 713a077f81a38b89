package app.util;

import android.content.Context;

import com.google.android.material.snackbar.Snackbar;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

import app.chat.ui.ContentConfirmDialog;
import app.chat.ui.SimpleConfirmDialog;

/**
 * The pieces of UiUtils.checkAndRequestPermissions and its dialogs: what to ask for, what to do on
 * the answer, and the confirm-dialog listeners.
 */
public class PublishHelpers {

    /**
     * The answer of UiUtils.checkAndRequestPermissions.
     */
    public interface PermissionCallback2 {
        /** Every requested permission is granted. */
        void onSuccess();

        /** The user refused these permissions. */
        void onDenied(List<String> permissions);
    }

    /**
     * What to ask for, with the title and text shown while the system dialog is up.
     */
    public static class PermissionRequest {
        public final String title;
        public final String message;
        public final String[] permissions;

        public PermissionRequest(String title, String message, String[] permissions) {
            this.title = title;
            this.message = message;
            this.permissions = permissions;
        }
    }

    /**
     * The explanation is already on screen (the snackbar), so the request simply goes on.
     */
    public static class PermissionRationale implements Rationale<List<String>> {
        @Override
        public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
            executor.execute();
        }
    }

    public static class PermissionGrantedHandler implements Action<List<String>> {
        public final Snackbar snackbar;
        public final PermissionCallback2 callback;

        public PermissionGrantedHandler(Snackbar snackbar, PermissionCallback2 callback) {
            this.snackbar = snackbar;
            this.callback = callback;
        }

        @Override
        public void onAction(List<String> permissions) {
            snackbar.dismiss();
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }

    /**
     * On a refusal for good, also offers the way to the settings screen.
     */
    public static class PermissionDeniedHandler implements Action<List<String>> {
        public final Snackbar snackbar;
        public final PermissionCallback2 callback;
        public final Context context;

        public PermissionDeniedHandler(Snackbar snackbar, PermissionCallback2 callback, Context context) {
            this.snackbar = snackbar;
            this.callback = callback;
            this.context = context;
        }

        @Override
        public void onAction(List<String> permissions) {
            snackbar.dismiss();
            if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                UiUtils.showDeniedPermissions(context, permissions);
            }
            if (callback != null) {
                callback.onDenied(permissions);
            }
        }
    }

    /**
     * Confirm opens the app's permission settings.
     */
    public static class ConfirmListener implements ContentConfirmDialog.ConfirmDialogListener {
        public final Context context;

        public ConfirmListener(Context context) {
            this.context = context;
        }

        @Override
        public void onConfirm() {
            UiUtils.openPermissionSetting(context);
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Confirm runs the action; cancel does nothing.
     */
    public static class RunnableCallback implements ContentConfirmDialog.ConfirmDialogListener {
        public final Runnable action;

        public RunnableCallback(Runnable action) {
            this.action = action;
        }

        @Override
        public void onConfirm() {
            if (action != null) {
                action.run();
            }
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Confirm in the "permissions denied" dialog opens the app's permission settings.
     */
    public static class SettingsDialogListener implements SimpleConfirmDialog.ClearDataCallback {
        public final Context context;

        public SettingsDialogListener(Context context) {
            this.context = context;
        }

        @Override
        public void onConfirm() {
            UiUtils.openPermissionSetting(context);
        }
    }
}
