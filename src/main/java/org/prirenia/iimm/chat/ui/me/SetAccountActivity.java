/*
 * Shows the account-id entry form for the logged-in user and hands the check and the request to
 * SetAccountClickListener, which gets this activity.
 */
package org.prirenia.iimm.chat.ui.me;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import app.chat.ui.listeners.SetAccountClickListener;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Sets the user's six-digit account id; the server allows it once. The new id comes back in the
 * "account" extra.
 */
public class SetAccountActivity extends BaseActivity {
    public EditText accountEdit;
    public String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_account);
        // With no logged-in user the layout still shows, but no listener is set, so the back and
        // sure buttons do nothing and userId stays null.
        if (coreManager.user == null) {
            return;
        }
        userId = coreManager.user.getUserId();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.me_set_account);
        findViewById(R.id.tv_title_left).setOnClickListener(v -> finish());
        accountEdit = findViewById(R.id.account_edit);
        findViewById(R.id.sure_btn).setOnClickListener(new SetAccountClickListener(this));
    }
}
