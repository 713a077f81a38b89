/*
 * Runnable that, when the ShareDialog has a listener, dismisses the dialog and then calls
 * onGroupAction. With no listener it does nothing.
 */
package app.chat.ui;

public final class DismissGroupRunnable implements Runnable {

    public final ShareDialog target;

    public DismissGroupRunnable(ShareDialog target) {
        this.target = target;
    }

    @Override
    public final void run() {
        if (target.listener != null) {
            target.dismiss();
            target.listener.onGroupAction();
        }
    }
}
