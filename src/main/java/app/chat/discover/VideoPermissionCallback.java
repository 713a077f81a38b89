/*
 * Handles the permission result for video publishing on the discover screen. On grant it points
 * the caller's intent at SendVideoActivity and starts it for a result with
 * DiscoverFragment.REQUEST_CODE. On denial with never true it passes the denied permissions to
 * PermissionRequest.openSettings; otherwise it shows the permission-denied toast.
 */
package app.chat.discover;

import android.content.Intent;

import java.util.List;

import app.permission.PermissionCallback;
import app.permission.PermissionRequest;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.fragment.DiscoverClickListener;
import org.prirenia.iimm.chat.fragment.DiscoverFragment;
import org.prirenia.iimm.chat.ui.circle.range.SendVideoActivity;

public class VideoPermissionCallback implements PermissionCallback {
    public final DiscoverClickListener listener;
    /**
     * Prepared by the caller; only its target class changes here, so its extras reach
     * SendVideoActivity unchanged.
     */
    public final Intent intent;

    public VideoPermissionCallback(DiscoverClickListener listener, Intent intent) {
        this.listener = listener;
        this.intent = intent;
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        this.intent.setClass(this.listener.fragment.getActivity(), SendVideoActivity.class);
        this.listener.fragment.startActivityForResult(this.intent, DiscoverFragment.REQUEST_CODE);
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        // When never is false only a toast is shown; when true the permissions are requested again and
        // nothing starts.
        if (!never) {
            this.listener.fragment.getContext();
            ToastUtils.showShortToast(this.listener.fragment.getString(R.string.publish_permission_denied));
        } else {
            PermissionRequest.openSettings(this.listener.fragment.getActivity(), permissions);
        }
    }
}
