/*
 * Grants the feature only when the session config enables it and the current user is an ordinary
 * user.
 */
package app.ui.base;

public class FeaturePermissionChecker {
    public AppSession session;

    public FeaturePermissionChecker(AppSession session) {
        this.session = session;
    }

    public boolean canUseFeature() {
        return session.getConfig().enableOrdinaryUserFeature && session.user.isOrdinaryUser();
    }
}
