/*
 * Send-friend entry action: when a listener is set, it dismisses the dialog and calls onDelete.
 */
package app.chat.ui;

public final class ShareSheetCloseAction implements Runnable {
   public final ShareDialog dialog;

   @Override
   public final void run() {
      if (this.dialog.listener != null) {
         this.dialog.dismiss();
         this.dialog.listener.onDelete();
      }

   }

   public ShareSheetCloseAction(ShareDialog dialog) {
      this.dialog = dialog;
   }
}
