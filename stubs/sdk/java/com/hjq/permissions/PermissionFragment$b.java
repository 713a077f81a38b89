package com.hjq.permissions;

/**
 * Stand-in for the XXPermissions library's fragment callback (the name the code gives it): hears
 * the answer to a request that a permission fragment handed on, as the system gives one.
 */
public interface PermissionFragment$b {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
