/*
 * Collects the password for a phone number that an earlier step already verified. The number and
 * its auth code arrive as intent extras, and the number is shown as plain text. The next-step
 * button gets PasswordNextClickListener, which is built with the whole activity. The two password
 * fields and both extras are public fields that this listener can reach.
 */
package org.prirenia.iimm.chat.ui.account;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import app.account.handler.PasswordNextClickListener;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Register, second step: the password of the verified number, typed twice.
 */
public class RegisterPasswordActivity extends BaseActivity {
    public EditText passwordEdit;
    public EditText confirmEdit;
    public String phoneNumber;
    public String authCode;

    public RegisterPasswordActivity() {
        // With this false, BaseActivity.onCreate skips checkLogin and onResume skips the app-lock
        // check, so the screen opens before any session exists.
        this.loginRequired = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_password);
        // Hides the action bar, so the layout's own title row, whose left item closes the screen,
        // is the only header.
        getTitleBar().setup();
        phoneNumber = getIntent().getStringExtra("phone_number");
        authCode = getIntent().getStringExtra("auth_code");
        ((TextView) findViewById(R.id.tv_phone)).setText(phoneNumber);
        passwordEdit = findViewById(R.id.password_edit);
        confirmEdit = findViewById(R.id.confirm_password_edit);
        findViewById(R.id.tv_title_left).setOnClickListener(v -> finish());
        findViewById(R.id.next_step_btn).setOnClickListener(new PasswordNextClickListener(this));
    }
}
