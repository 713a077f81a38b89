/*
 * Runnable for the share dialog: if a listener is set, it closes the dialog and then calls
 * onSearch.
 */
package app.chat.ui;

public final class DismissFooRunnable implements Runnable {
    public final ShareDialog dialog;

    public DismissFooRunnable(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (dialog.listener != null) {
            dialog.dismiss();
            dialog.listener.onSearch();
        }
    }
}
