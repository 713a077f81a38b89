/*
 * Sets up the screen for creating or changing the device lock password. It wires the back, save
 * and code-entry listeners, each of which receives this activity. If no user id is present it
 * shows a toast and closes. Otherwise it reads the stored lock password and picks the "set" or
 * "change" wording for the title and action label. The public fields hold the lock state on the
 * activity that is passed to those listeners.
 */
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

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

public class ChangeDeviceLockPasswordActivity extends BaseActivity {
    public static final int INITIAL_STATE;
    /**
     * Starts true and is recomputed in onCreate from whether a stored password exists.
     */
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

        setContentView(R.layout.activity_change_device_lock_password);
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(new CancelClickListener(this));
        ((TextView) findViewById(R.id.tv_title_center)).setText(getString(R.string.device_lock));
        this.statusView = findViewById(R.id.lock_status);
        TextView saveButton = findViewById(R.id.lock_save);
        saveButton.setOnClickListener(new SavePasswordClickListener(this));
        EditText codeEdit = findViewById(R.id.lock_code_edit);
        codeEdit.addTextChangedListener(new PasswordWatcher(this, saveButton, codeEdit));
        // The listeners are already attached before this check, so the early finish only skips
        // reading the lock state. A null user id and an empty user id both count as not logged in.
        if (TextUtils.isEmpty(coreManager.user.getUserId())) {
            ToastUtils.showShortResToastAgain(R.string.please_login_first);
            finish();
            return;
        }
        String password = DeviceLock.getPassword();
        boolean empty = TextUtils.isEmpty(password);
        // This may hold null from DeviceLock; the no-password branch below replaces it with an
        // empty string.
        this.savedPassword = password;
        this.hasPassword = !empty;

        // This is the same title view set above. It is fetched again under another name and
        // overwritten with the set or change wording.
        TextView modifyPwdButton = findViewById(R.id.tv_title_center);
        TextView createModifyBtn = findViewById(R.id.lock_action_label);
        ((TextView) findViewById(R.id.tv_title_center)).setText(getString(R.string.device_lock));
        ((TextView) findViewById(R.id.lock_action_label)).setText(getString(R.string.set_lock_password));
        // Both a null and a zero-length stored password lead to the set-new flow.
        if (!this.hasPassword) {
            this.savedPassword = "";
            this.statusView.setText(R.string.lock_input_new);
            modifyPwdButton.setText(R.string.set_lock_password);
            createModifyBtn.setText(R.string.set_lock_password);
        } else {
            modifyPwdButton.setText(R.string.change_lock_password);
            createModifyBtn.setText(R.string.change_lock_password);
        }

    }
}
