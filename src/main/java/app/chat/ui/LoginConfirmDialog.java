/*
 * Shows the invite-code dialog, which a touch outside can't close. Its confirm and skip buttons
 * get listeners holding the dialog itself, so they can read codeInput and report through
 * showError.
 */
package app.chat.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import org.prirenia.iimm.chat.R;

/**
 * Asks for the invite code after a login that needs one; skip goes on where the config allows.
 */
public class LoginConfirmDialog extends Dialog {
    public LoginChoiceDialog.ChoiceListener callback;
    public EditText codeInput;

    public LoginConfirmDialog(Context context, LoginChoiceDialog.ChoiceListener callback) {
        super(context);
        // Kept for the button listeners to reach through this dialog.
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login_confirm);
        setCanceledOnTouchOutside(false);
        // codeInput is set only here, so showError must not be called before the dialog has been
        // created.
        codeInput = findViewById(R.id.et_invite_code);
        findViewById(R.id.btn_confirm).setOnClickListener(new LoginRegisterClickListener(this));
        findViewById(R.id.btn_skip).setOnClickListener(new LoginSkipClickListener(this));
    }

    public void showError(String message) {
        codeInput.setError(message);
    }
}
