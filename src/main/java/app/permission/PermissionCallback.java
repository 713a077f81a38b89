package app.permission;

import java.util.List;

/**
 * The outcome of a PermissionRequest, delivered on the main thread.
 */
public interface PermissionCallback {
    /**
     * @param permissions the granted permissions
     * @param all         true when every requested permission is granted
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * @param permissions the refused permissions
     * @param never       true when one of them is refused for good ("don't ask again"), so only
     *                    the settings screen can grant it
     */
    void onDenied(List<String> permissions, boolean never);
}
