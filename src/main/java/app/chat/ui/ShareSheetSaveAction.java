package app.chat.ui;

public final class ShareSheetSaveAction implements Runnable {
   public final ShareDialog dialog;

   @Override
   public final void run() {
      ShareDialog shareDialog = this.dialog;
      if (shareDialog.listener != null) {
         shareDialog.dismiss();
         shareDialog.listener.onCopy();
      }

   }

   public ShareSheetSaveAction(ShareDialog dialog) {
      this.dialog = dialog;
   }
}
