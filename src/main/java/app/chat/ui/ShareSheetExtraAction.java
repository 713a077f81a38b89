/*
 * Runs the ShareDialog's favourite action: with a listener set, it dismisses the dialog and then
 * calls onFavorite. With no listener it does nothing, and the dialog stays open.
 */
package app.chat.ui;

public final class ShareSheetExtraAction implements Runnable {
    public final ShareDialog dialog;

    public ShareSheetExtraAction(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (dialog.listener != null) {
            dialog.dismiss();
            dialog.listener.onFavorite();
        }
    }
}
