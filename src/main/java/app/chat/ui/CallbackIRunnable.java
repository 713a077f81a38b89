package app.chat.ui;

public final class CallbackIRunnable implements Runnable {
    public final ShareDialog dialog;

    public CallbackIRunnable(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // Without a listener the dialog stays open. Otherwise it closes before onForward runs.
        if (dialog.listener != null) {
            dialog.dismiss();
            dialog.listener.onForward();
        }
    }
}
