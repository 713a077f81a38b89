/*
 * Share-other entry action: when a listener is set, it dismisses the dialog and calls onSave.
 */
package app.chat.ui;

public final class ShareSheetGAction implements Runnable {
   public final ShareDialog dialog;

   @Override
   public final void run() {
      if (this.dialog.listener != null) {
         this.dialog.dismiss();
         this.dialog.listener.onSave();
      }

   }

   public ShareSheetGAction(ShareDialog dialog) {
      this.dialog = dialog;
   }
}
