/*
 * Handles the permission result for audio publishing on the discover screen. On grant it points
 * the prepared intent at SendAudioActivity and starts it for a result with
 * DiscoverFragment.REQUEST_CODE, so the fragment receives the outcome. On denial it either passes
 * the denied permissions to PermissionRequest.openSettings or shows a toast.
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
import org.prirenia.iimm.chat.ui.circle.range.SendAudioActivity;

public class AudioPermissionCallback implements PermissionCallback {
    public final DiscoverClickListener listener;
    /**
     * Built by the caller; only its target class is set here, so the extras it already carries
     * reach SendAudioActivity unchanged.
     */
    public final Intent intent;

    public AudioPermissionCallback(DiscoverClickListener listener, Intent intent) {
        this.listener = listener;
        this.intent = intent;
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        this.intent.setClass(this.listener.fragment.getActivity(), SendAudioActivity.class);
        this.listener.fragment.startActivityForResult(this.intent, DiscoverFragment.REQUEST_CODE);
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        // When never is true the permissions are requested again; otherwise only a toast is shown and
        // nothing starts.
        if (never) {
            PermissionRequest.openSettings(this.listener.fragment.getActivity(), permissions);
            return;
        }
        this.listener.fragment.getContext();
        ToastUtils.showShortToast(this.listener.fragment.getString(R.string.publish_permission_denied));
    }
}
