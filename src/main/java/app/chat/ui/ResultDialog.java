/*
 * Centered dialog with a title, a message and three actions: dialog_confirm gets DialogOkListener,
 * dialog_forward gets CollectDialogClickListener and dialog_cancel gets ResultDialogOkClick. The
 * caller sets titleText, messageText and listener as public fields before the dialog is created.
 * onCreate copies non-empty texts into the views once. The two action listeners shown cast
 * listener to ConfirmHolderListener.
 */
package app.chat.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import org.prirenia.iimm.chat.R;

import app.util.UiUtils;

public class ResultDialog extends Dialog {
   public TextView titleView;
   public ResultDialogListener listener;
   public TextView actionView;
   public String messageText;
   public TextView okButton;
   public TextView messageView;
   public TextView nameView;
   public String titleText;

   public ResultDialog(Context context) {
      super(context, R.style.BaseDialog);
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.selection_note_frame);
      this.setCanceledOnTouchOutside(false);
      this.titleView = this.findViewById(R.id.title);
      this.messageView = this.findViewById(R.id.dialog_content);
      // Field names do not follow the layout ids: nameView holds dialog_confirm and okButton holds
      // dialog_cancel.
      this.nameView = this.findViewById(R.id.dialog_confirm);
      this.okButton = this.findViewById(R.id.dialog_cancel);
      this.actionView = this.findViewById(R.id.dialog_forward);
      if (!TextUtils.isEmpty(this.titleText)) {
         this.titleView.setText(this.titleText);
      }

      if (!TextUtils.isEmpty(this.messageText)) {
         this.messageView.setText(this.messageText);
      }

      if (!TextUtils.isEmpty((CharSequence)null)) {
         this.nameView.setText((CharSequence)null);
      }

      if (!TextUtils.isEmpty((CharSequence)null)) {
         this.okButton.setText((CharSequence)null);
      }

      if (!TextUtils.isEmpty((CharSequence)null)) {
         this.actionView.setText((CharSequence)null);
      }

      Window window = this.getWindow();
      WindowManager.LayoutParams attributes = window.getAttributes();
      // Width is 90 percent of the screen width, and 17 is Gravity.CENTER.
      attributes.width = (int)(UiUtils.getScreenWidth(this.getContext()) * 0.9);
      attributes.gravity = 17;
      window.setAttributes(attributes);
      this.nameView.setOnClickListener(new DialogOkListener(this));
      this.actionView.setOnClickListener(new CollectDialogClickListener(this));
      this.okButton.setOnClickListener(new ResultDialogOkClick(this));
   }

   /**
    * Marker interface with no methods; click handlers cast it to a concrete listener type to reach
    * its data.
    */
   public interface ResultDialogListener {
   }
}
