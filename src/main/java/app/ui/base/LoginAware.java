package app.ui.base;

/**
 * Marker for fragments that register themselves with a BaseLoginActivity.
 */

public interface LoginAware {
}
