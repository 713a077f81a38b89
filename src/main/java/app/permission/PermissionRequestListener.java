package app.permission;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.PermissionFragment$b;

/**
 * The interceptor of a permission request handed on by PermissionTask: it lets the request go to
 * the system as it is.
 */
public final class PermissionRequestListener implements IPermissionInterceptor {
    public final PermissionFragment$b handler;

    public PermissionRequestListener(PermissionFragment$b handler) {
        this.handler = handler;
    }
}
