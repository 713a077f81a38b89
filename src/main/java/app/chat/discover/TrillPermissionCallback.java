/*
 * Handles the outcome of the camera and microphone request. When permission is granted it opens
 * TriListActivity, and when it is denied it shows a toast.
 */
package app.chat.discover;

import android.content.Intent;

import app.permission.PermissionCallback;
import app.permission.PermissionRequest;
import app.util.ToastUtils;

import java.util.List;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.trill.TriListActivity;

public class TrillPermissionCallback implements PermissionCallback {
    public final DiscoverHomeFragment fragment;

    public TrillPermissionCallback(DiscoverHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDenied(List<String> list, boolean doNotAskAgain) {
        // The toast is shown on every denial, and settings are opened in addition only when
        // doNotAskAgain is true.
        fragment.getContext();
        ToastUtils.showShortResToastAgain(R.string.trill_permission);
        // The system will not prompt again, so the denied list is handed to
        // openSettings.
        if (doNotAskAgain) {
            PermissionRequest.openSettings(fragment.getActivity(), list);
        }
    }

    @Override
    public void onGranted(List<String> list, boolean allGranted) {
        fragment.startActivity(new Intent(fragment.getActivity(), TriListActivity.class));
    }
}
