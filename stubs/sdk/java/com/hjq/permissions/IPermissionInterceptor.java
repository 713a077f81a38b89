package com.hjq.permissions;

/**
 * Stand-in for the XXPermissions library's request interceptor; the stand-in's requests go
 * straight to the system, so it has no members.
 */
public interface IPermissionInterceptor {
}
