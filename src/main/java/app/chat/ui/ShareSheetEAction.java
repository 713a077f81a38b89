/*
 * Report entry action: when a listener is set, it dismisses the dialog and calls onNotify.
 */
package app.chat.ui;

public final class ShareSheetEAction implements Runnable {
   public final ShareDialog dialog;

   @Override
   public final void run() {
      if (this.dialog.listener != null) {
         this.dialog.dismiss();
         this.dialog.listener.onNotify();
      }

   }

   public ShareSheetEAction(ShareDialog dialog) {
      this.dialog = dialog;
   }
}
