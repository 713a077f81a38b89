/*
 * Asks for the microphone permission from the activity hosting the owner listener's fragment, then
 * passes the result to an AudioPermissionCallback built from the same owner and the intent held
 * here. The intent is only acted on inside that callback.
 */
package app.chat.discover;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.permission.PermissionRequest;
import org.prirenia.iimm.chat.fragment.DiscoverClickListener;

public final class AudioPermissionRunnable implements Runnable {
    public final DiscoverClickListener owner;
    public final Intent intent;

    @Override // java.lang.Runnable
    public final void run() {
        FragmentActivity activity = this.owner.fragment.getActivity();
        PermissionRequest request = new PermissionRequest(activity);
        request.addPermission("android.permission.RECORD_AUDIO");
        request.request(new AudioPermissionCallback(this.owner, intent));
    }

    public AudioPermissionRunnable(DiscoverClickListener owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }
}
