package app.chat.ui;

public final class ShareSheetGAction implements Runnable {
   public final ShareDialog dialog;

   @Override
   public final void run() {
      ShareDialog shareDialog = this.dialog;
      if (shareDialog.listener != null) {
         shareDialog.dismiss();
         shareDialog.listener.onSave();
      }

   }

   public ShareSheetGAction(ShareDialog dialog) {
      this.dialog = dialog;
   }
}
