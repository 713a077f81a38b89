package com.hjq.permissions;

import java.util.List;

/**
 * Stand-in for the XXPermissions library's request callback.
 */
public interface OnPermissionCallback {
    /** all: every permission asked for is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never: one of them is refused for good, so only the settings screen can grant it. */
    void onDenied(List<String> permissions, boolean never);
}
