package app.chat.ui;

public final class ShareSheetCloseAction implements Runnable {
   public final ShareDialog dialog;

   @Override
   public final void run() {
      ShareDialog shareDialog = this.dialog;
      if (shareDialog.listener != null) {
         shareDialog.dismiss();
         shareDialog.listener.onDelete();
      }

   }

   public ShareSheetCloseAction(ShareDialog dialog) {
      this.dialog = dialog;
   }
}
