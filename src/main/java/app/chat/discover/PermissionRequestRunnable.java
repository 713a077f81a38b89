/*
 * Asks for camera and microphone permissions from the fragment's activity. TrillPermissionCallback
 * receives the outcome: it opens the trill list when the permissions are granted, and shows a
 * toast and may open settings when they are denied.
 */
package app.chat.discover;

import androidx.fragment.app.FragmentActivity;

import app.permission.PermissionRequest;

public final class PermissionRequestRunnable implements Runnable {
    public final DiscoverHomeFragment fragment;

    public PermissionRequestRunnable(DiscoverHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        FragmentActivity fragmentActivity = fragment.getActivity();
        PermissionRequest permissionRequest = new PermissionRequest(fragmentActivity);
        permissionRequest.addPermission("android.permission.CAMERA");
        permissionRequest.addPermission("android.permission.RECORD_AUDIO");
        permissionRequest.request(new TrillPermissionCallback(fragment));
    }
}
