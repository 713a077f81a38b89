/*
 * Page-info entry action: when a listener is set, it dismisses the dialog and calls onCopy.
 */
package app.chat.ui;

public final class ShareSheetSaveAction implements Runnable {
   public final ShareDialog dialog;

   @Override
   public final void run() {
      if (this.dialog.listener != null) {
         this.dialog.dismiss();
         this.dialog.listener.onCopy();
      }

   }

   public ShareSheetSaveAction(ShareDialog dialog) {
      this.dialog = dialog;
   }
}
