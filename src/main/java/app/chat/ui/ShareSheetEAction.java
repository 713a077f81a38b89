package app.chat.ui;

public final class ShareSheetEAction implements Runnable {
   public final ShareDialog dialog;

   @Override
   public final void run() {
      ShareDialog shareDialog = this.dialog;
      if (shareDialog.listener != null) {
         shareDialog.dismiss();
         shareDialog.listener.onNotify();
      }

   }

   public ShareSheetEAction(ShareDialog dialog) {
      this.dialog = dialog;
   }
}
