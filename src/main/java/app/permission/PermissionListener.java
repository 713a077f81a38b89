package app.permission;

import java.util.List;

/**
 * A PermissionCallback whose outcomes may go unheard: each is ignored unless overridden.
 */
public interface PermissionListener extends PermissionCallback {
    @Override
    default void onGranted(List<String> permissions, boolean all) {
    }

    @Override
    default void onDenied(List<String> permissions, boolean never) {
    }
}
