/*
 * Modal dialog with a title, a progress spinner, a done icon and confirm and cancel buttons.
 * setContent must be called before the dialog is first shown, because onCreate reads confirmText
 * and cancelText only once to label the buttons. Empty values keep the labels from the load_frame
 * layout. showErrorState needs the views that onCreate binds, so it works only after the dialog
 * has been created.
 */
package app.chat.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.prirenia.iimm.chat.R;

import org.prirenia.iimm.chat.MyApplication;

import app.util.UiUtils;

public class ConfirmDialog extends Dialog {
   public String cancelText;
   public TextView cancelButton;
   public ConfirmDialog.ConfirmDialogListener listener;
   public ImageView iconView;
   public String confirmText;
   public TextView confirmButton;
   public ProgressBar progressBar;
   public TextView titleView;

   public ConfirmDialog(Context context) {
      super(context, R.style.BaseDialog);
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.load_frame);
      this.setCanceledOnTouchOutside(false);
      this.titleView = this.findViewById(R.id.title);
      this.progressBar = this.findViewById(R.id.share_progress);
      this.iconView = this.findViewById(R.id.share_done_icon);
      this.confirmButton = this.findViewById(R.id.dialog_confirm);
      this.cancelButton = this.findViewById(R.id.dialog_cancel);
      if (!TextUtils.isEmpty(this.confirmText)) {
         this.confirmButton.setText(this.confirmText);
      }

      if (!TextUtils.isEmpty(this.cancelText)) {
         this.cancelButton.setText(this.cancelText);
      }

      Window window = this.getWindow();
      WindowManager.LayoutParams attributes = window.getAttributes();
      // Width is 85 percent of the screen width; for example, 1080 px gives 918 px.
      attributes.width = (int)(UiUtils.getScreenWidth(this.getContext()) * 0.85);
      // 17 is Gravity.CENTER, which centers the dialog in the window.
      attributes.gravity = 17;
      window.setAttributes(attributes);
      // Each button gets its own listener object, and each listener receives this dialog.
      this.confirmButton.setOnClickListener(new FirstOptionListener(this));
      this.cancelButton.setOnClickListener(new SecondOptionListener(this));
   }

   public void showErrorState() {
      // Sets the title to the share_sent string taken from the application context, hides the
      // spinner and shows the done icon.
      this.titleView.setText(MyApplication.appContext.getString(R.string.share_sent));
      this.progressBar.setVisibility(View.GONE);
      this.iconView.setVisibility(View.VISIBLE);
   }

   public void setContent(String confirmText, String cancelText, ConfirmDialog.ConfirmDialogListener listener) {
      // Only stores the values and touches no views, so calling it after onCreate does not relabel
      // the buttons.
      this.confirmText = confirmText;
      this.cancelText = cancelText;
      this.listener = listener;
   }

   public interface ConfirmDialogListener {
      void onConfirm();

      void onCancel();
   }
}
