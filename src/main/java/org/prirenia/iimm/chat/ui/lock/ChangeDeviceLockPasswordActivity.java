package org.prirenia.iimm.chat.ui.lock;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import app.lock.CancelClickListener;
import app.lock.DeviceLock;
import app.lock.PasswordWatcher;
import app.lock.SavePasswordClickListener;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.ui.base.BaseActivity;

public class ChangeDeviceLockPasswordActivity extends BaseActivity {
    public static final int INITIAL_STATE;
    public boolean hasPassword = true;
    public String newPassword;
    public String savedPassword;
    public TextView statusView;
    public boolean verifyPending = true;

    static {
        INITIAL_STATE = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131492931);
        getSupportActionBar().hide();
        findViewById(2131297347).setOnClickListener(new CancelClickListener(this));
        ((TextView) findViewById(2131298739)).setText(getString(2131820744));
        this.statusView = (TextView) findViewById(2131298576);
        TextView saveButton = (TextView) findViewById(2131298552);
        saveButton.setOnClickListener(new SavePasswordClickListener(this));
        EditText codeEdit = (EditText) findViewById(2131297014);
        codeEdit.addTextChangedListener(new PasswordWatcher(this, saveButton, codeEdit));
        // The screen needs a signed-in user. With an empty user id it shows a toast and closes
        // before any stored lock value is read.
        if (TextUtils.isEmpty(coreManager.user.getUserId())) {
            ToastUtils.showShortResToastAgain(2131822316);
            finish();
            return;
        }
        // An absent or empty stored value means no lock is set yet, and hasPassword is false only
        // in that case.
        String password = DeviceLock.getPassword();
        boolean empty = TextUtils.isEmpty(password);
        this.savedPassword = password;
        this.hasPassword = !empty;

        TextView modifyPwdButton = (TextView) findViewById(2131298739);
        TextView createModifyBtn = (TextView) findViewById(2131298540);
        ((TextView) findViewById(2131298739)).setText(getString(2131820744));
        ((TextView) findViewById(2131298540)).setText(getString(2131821990));
        // Both labels always get the same text: the create label when no lock is set, the modify
        // label when one is.
        if (!this.hasPassword) {
            // Set to "" so savedPassword is never null after this point.
            this.savedPassword = "";
            this.statusView.setText(2131822205);
            modifyPwdButton.setText(2131821990);
            createModifyBtn.setText(2131821990);
        } else {
            modifyPwdButton.setText(2131820741);
            createModifyBtn.setText(2131820741);
        }

    }
}
