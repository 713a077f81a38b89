package app.permission;

import android.content.pm.PackageManager;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.PermissionFragment$b;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to a permission request handed on by PermissionTask: the handler hears it under the
 * request code for every permission of the whole request (rationales, those asked before being
 * granted), as the system gives an answer.
 */
public final class PermissionResultListener implements OnPermissionCallback {
    public final PermissionFragment$b handler;
    public final ArrayList<String> rationales;
    public final int requestCode;
    public final ArrayList<String> permissions;

    public PermissionResultListener(PermissionFragment$b handler, ArrayList<String> rationales, int requestCode, ArrayList<String> permissions) {
        this.handler = handler;
        this.rationales = rationales;
        this.requestCode = requestCode;
        this.permissions = permissions;
    }

    @Override
    public void onGranted(List<String> granted, boolean all) {
        List<String> denied = new ArrayList<>(permissions);
        denied.removeAll(granted);
        report(denied);
    }

    @Override
    public void onDenied(List<String> denied, boolean never) {
        report(denied);
    }

    void report(List<String> denied) {
        String[] asked = rationales.toArray(new String[0]);
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            results[i] = denied.contains(asked[i]) ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        handler.onRequestPermissionsResult(requestCode, asked, results);
    }
}
