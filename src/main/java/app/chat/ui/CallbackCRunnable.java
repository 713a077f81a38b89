package app.chat.ui;

public final class CallbackCRunnable implements Runnable {
    public final ShareDialog dialog;

    public CallbackCRunnable(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // Without a listener the dialog stays open. Otherwise it closes before onCollect runs.
        if (dialog.listener != null) {
            dialog.dismiss();
            dialog.listener.onCollect();
        }
    }
}
