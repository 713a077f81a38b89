/*
 * Collects a new password and its confirmation for the account named in the "name" extra and keeps
 * the "type" extra alongside it. Submit and close are handled by listeners built on this activity.
 */
package org.prirenia.iimm.chat.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import app.account.handler.SetPasswordCloseListener;
import app.account.handler.SetPasswordSubmitListener;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

public class SetPasswordActivity extends BaseActivity {

    public static final int ZERO = 0;

    public String userName;

    public int type;

    public EditText newPasswordEdit;
    public EditText confirmPasswordEdit;

    public TextView submitView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set ahead of super.onCreate, so any check BaseActivity makes there already sees false.
        loginRequired = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_new_password);

        userName = getIntent().getStringExtra("name");
        type = getIntent().getIntExtra("type", ZERO);

        // With an empty name the screen stays open, but the title bar and the close and submit
        // listeners are never set up.
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showShortToast("用户名为空");
            return;
        }

        getTitleBar().setup();
        findViewById(R.id.titleRightImage).setOnClickListener(new SetPasswordCloseListener(this));
        ((TextView) findViewById(R.id.titleCenterTextView)).setText(getString(R.string.label_set_new_pwd));

        newPasswordEdit = findViewById(R.id.edit_new_password);

        confirmPasswordEdit = findViewById(R.id.edit_new_password_again);

        submitView = findViewById(R.id.sure_btn);
        submitView.setOnClickListener(new SetPasswordSubmitListener(this));
    }

}
