/*
 * Asks for camera and microphone permissions together in one request, made from the owner's
 * fragment activity, and passes the result to a VideoPermissionCallback together with the intent
 * held here. This class never starts the intent itself; it only carries it into the callback.
 */
package app.chat.discover;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.permission.PermissionRequest;
import org.prirenia.iimm.chat.fragment.DiscoverClickListener;

public final class CameraAudioPermissionRunnable implements Runnable {
    public final DiscoverClickListener owner;
    public final Intent acceptedIntent;

    @Override // java.lang.Runnable
    public final void run() {
        FragmentActivity activity = this.owner.fragment.getActivity();
        PermissionRequest request = new PermissionRequest(activity);
        request.addPermission("android.permission.CAMERA");
        request.addPermission("android.permission.RECORD_AUDIO");
        request.request(new VideoPermissionCallback(this.owner, this.acceptedIntent));
    }

    public CameraAudioPermissionRunnable(DiscoverClickListener owner, Intent acceptedIntent) {
        this.owner = owner;
        this.acceptedIntent = acceptedIntent;
    }
}
