/*
 * Dialog that asks the current user to enter their password again before it opens
 * SecurityQuestionActivity with the given question list. The typed text is trimmed, hashed with
 * ChatUtils.md5Hex and compared with the password of AppSession's current user. Empty input and a
 * mismatch each show a Chinese message in the error view and keep the dialog open. Close and
 * cancel only dismiss it.
 */
package app.chat.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.QuestionsBean;
import org.prirenia.iimm.chat.ui.me.SecurityQuestionActivity;

import app.ui.base.AppSession;
import app.chat.util.ChatUtils;
import app.util.text.TextHelper;

public class PasswordVerifyDialog extends Dialog implements View.OnClickListener {
   public Context context;
   public Button confirmButton;
   public EditText passwordInput;
   public List<QuestionsBean> questions;
   public TextView errorView;

   public PasswordVerifyDialog(Context context, List<QuestionsBean> questions) {
      super(context, R.style.BaseDialog);
      this.context = context;
      this.questions = questions;
   }

   @Override
   public void onClick(View view) {
      switch(view.getId()) {
      // Close and cancel share one branch; any other view id falls through the switch with no
      // effect.
      case R.id.verify_dialog_close:
      case R.id.verify_dialog_cancel:
         this.dismiss();
         break;
      case R.id.verify_dialog_confirm:
         if (TextHelper.isTrimmedTextEmpty(this.passwordInput)) {
            this.errorView.setVisibility(View.VISIBLE);
            // The text tells the user to enter a password.
            this.errorView.setText("请输入密码");
         } else if (!ChatUtils.md5Hex(this.passwordInput.getText().toString().trim()).equals(AppSession.getCurrentUser(this.context).getPassword())) {
            this.errorView.setVisibility(View.VISIBLE);
            this.errorView.setText("密码有误，请重新输入");
         } else {
            // Opens the question screen with mode 2 and the questions, then dismisses this dialog.
            SecurityQuestionActivity.start(this.context, 2, this.questions);
            this.dismiss();
         }
      }

   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.security_question_dialog);
      // Unlike ConfirmDialog and ResultDialog, a touch outside dismisses this dialog.
      this.setCanceledOnTouchOutside(true);
      this.passwordInput = this.findViewById(R.id.verify_dialog_password);
      this.errorView = this.findViewById(R.id.verify_dialog_error);
      this.confirmButton = this.findViewById(R.id.verify_dialog_confirm);
      this.findViewById(R.id.verify_dialog_cancel).setOnClickListener(this);
      this.findViewById(R.id.verify_dialog_close).setOnClickListener(this);
      this.confirmButton.setOnClickListener(this);
      this.passwordInput.addTextChangedListener(new PasswordInputWatcher(this));
   }
}
