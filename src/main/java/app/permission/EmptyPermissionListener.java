/*
 * Implements PermissionListener without declaring any members of its own.
 */
package app.permission;

public final class EmptyPermissionListener implements PermissionListener {
}
