/*
 * Runnable for the share dialog: if a listener is set, it closes the dialog and then calls
 * onShare.
 */
package app.chat.ui;

public final class CallbackURunnable implements Runnable {
    public final ShareDialog dialog;

    public CallbackURunnable(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (dialog.listener != null) {
            dialog.dismiss();
            dialog.listener.onShare();
        }
    }
}
