package app.chat.ui;

public final class CallbackKRunnable implements Runnable {
    public final ShareDialog dialog;

    public CallbackKRunnable(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // Does nothing without a listener. Otherwise the dialog closes before onMore runs.
        if (dialog.listener != null) {
            dialog.dismiss();
            dialog.listener.onMore();
        }
    }
}
