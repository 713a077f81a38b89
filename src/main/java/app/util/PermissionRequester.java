package app.util;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import java.util.List;

/** Asks the system for the permissions still missing; the answer comes to the activity's onRequestPermissionsResult. */
public class PermissionRequester {
    public final Activity activity;
    public final List<String> permissions;
    public final int requestCode;

    public PermissionRequester(Activity activity, List<String> permissions, int requestCode) {
        this.activity = activity;
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    public void request() {
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), requestCode);
    }
}
