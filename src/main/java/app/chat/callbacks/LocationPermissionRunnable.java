/*
 * Starts a location permission request for the chat screen. It asks for coarse and fine location
 * in one request and routes the outcome to a LocationPermissionCallback bound to the same
 * activity.
 */
package app.chat.callbacks;

import android.Manifest;

import app.permission.PermissionRequest;

import org.prirenia.iimm.chat.ui.message.ChatActivity;

public final class LocationPermissionRunnable implements Runnable {

    public final ChatActivity activity;

    public LocationPermissionRunnable(ChatActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void run() {
        PermissionRequest request = new PermissionRequest(activity);
        request.addPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        request.addPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        request.request(new LocationPermissionCallback(activity));
    }
}
