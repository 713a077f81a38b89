package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the XXPermissions library's headless fragment: asks the system for the permissions
 * and tells the callback once the answer is in, then removes itself.
 */
public final class PermissionFragment extends Fragment {
    ArrayList<String> permissions;
    OnPermissionCallback callback;

    public static void launch(Activity activity, ArrayList<String> permissions, IPermissionInterceptor interceptor,
                              OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        // The interceptor is ignored here, while the library sends each grant and denial through
        // it.
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(permissions.toArray(new String[0]), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (int i = 0; i < asked.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(asked[i]);
                never |= !shouldShowRequestPermissionRationale(asked[i]);
            }
        }
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (callback == null) {
            return;
        }
        // When some are granted and some refused, only onDenied is called here; the library also
        // calls onGranted for the granted ones, with all false.
        if (denied.isEmpty()) {
            callback.onGranted(permissions, true);
        } else {
            callback.onDenied(denied, never);
        }
    }
}
