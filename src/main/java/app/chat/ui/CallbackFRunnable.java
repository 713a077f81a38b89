/*
 * Closes the ShareDialog and then calls its listener's onReport; with no listener set, nothing
 * happens and the dialog stays open.
 */
package app.chat.ui;

public final class CallbackFRunnable implements Runnable {
    public final ShareDialog dialog;

    public CallbackFRunnable(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (dialog.listener != null) {
            dialog.dismiss();
            dialog.listener.onReport();
        }
    }
}
