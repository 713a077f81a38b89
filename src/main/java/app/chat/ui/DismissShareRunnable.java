/*
 * Runnable that dismisses the ShareDialog and then calls the listener's onShare. It does nothing
 * when no listener is set.
 */
package app.chat.ui;

public final class DismissShareRunnable implements Runnable {

    public final ShareDialog target;

    public DismissShareRunnable(ShareDialog target) {
        this.target = target;
    }

    @Override
    public final void run() {
        if (target.listener != null) {
            target.dismiss();
            target.listener.onShare();
        }
    }
}
