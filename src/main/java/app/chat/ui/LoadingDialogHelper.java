/*
 * Wraps a single AlertDialog built from the dialog_loading layout. The dialog is created once in
 * the constructor and reused for every show and dismiss.
 */
package app.chat.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import org.prirenia.iimm.chat.R;

public class LoadingDialogHelper {
   public AlertDialog dialog;
   public Context context;

   public LoadingDialogHelper(Context context) {
      this.context = context;
      View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, (ViewGroup) null);
      this.dialog = (new AlertDialog.Builder(context)).setView(view).create();
   }

   public int dpToPx(int dp) {
      float density = this.context.getResources().getDisplayMetrics().density;
      // Rounds to the nearest pixel. With 120 dp at density 2.0 the value is 240.5, which
      // truncates to 240; at density 1.5 it gives 180.
      return (int)((float)dp * density + 0.5F);
   }

   public void dismiss() {
      AlertDialog current = this.dialog;
      // Does nothing when the dialog is null or not showing, so extra calls have no effect.
      if (current != null && current.isShowing()) {
         this.dialog.dismiss();
      }

   }

   public void show() {
      this.dialog.show();
      // Window attributes are changed after show(): a fixed 120 dp square, no background dim,
      // cancelable with back but not by touching outside.
      WindowManager.LayoutParams attributes = this.dialog.getWindow().getAttributes();
      attributes.width = this.dpToPx(120);
      attributes.height = this.dpToPx(120);
      this.dialog.getWindow().setAttributes(attributes);
      this.dialog.getWindow().setDimAmount(0.0F);
      this.dialog.setCancelable(true);
      this.dialog.setCanceledOnTouchOutside(false);
   }
}
