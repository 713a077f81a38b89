/*
 * Offers two ways to recover a password, switched by a link that swaps two panels. The question
 * way sends the account name and findType to the questions url and leaves the rest to
 * SecurityQuestionCallback. The SMS way asks the server for a code and counts the resend button
 * down on the main thread with handler. It then checks the typed code against smsCode, the new
 * password's length and its confirmation, and posts the reset with ChatUtils.md5Hex of the
 * password. Each request shows a progress dialog first, and onDestroy drops pending countdown
 * messages.
 */
package org.prirenia.iimm.chat.ui.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.account.handler.FindPwdCloseListener;
import app.account.handler.FindPwdFocusChangeListener;
import app.account.handler.GetCodeCallback;
import app.account.handler.ResetPwdCallback;
import app.account.handler.SecurityQuestionCallback;
import app.chat.media.ProgressDialogs;
import app.chat.util.ChatUtils;
import app.net.request.PostRequest;
import app.util.ToastUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Code;
import org.prirenia.iimm.chat.bean.SecurityQuestionBean;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Forgotten password: either answer one of the account's security questions (the next screens
 * verify it and take the new password), or prove the phone with an SMS code and set the new
 * password here.
 */
public class FindPwdActivity extends BaseActivity {
    /** Seconds before another code may be asked for. */
    public static final int CODE_INTERVAL = 60;

    /** 0 the name is a phone number, 1 an account name (the login's registerType). */
    public int findType;
    /**
     * Sent as the areaCode of both the code request and the reset; nothing in this class changes
     * it from 86.
     */
    public int areaCode = 86;
    public EditText accountEdit;
    public EditText phoneNumberEdit;
    public EditText codeEdit;
    public EditText newPasswordEdit;
    public EditText confirmPasswordEdit;
    public Button sendCodeButton;
    public View questionPanel;
    public View smsPanel;
    /** The code the server sent, as its reply told it. */
    public String smsCode;
    /**
     * Seconds left on the resend button; handler resets it to CODE_INTERVAL whenever it finds zero
     * or less, which starts a new round.
     */
    public int countdown;
    /** Message 1 counts the send-code button down once a second. */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Any other message id is ignored, so only message 1 drives the countdown.
            if (msg.what != 1) {
                return;
            }
            // A first message with countdown at 0 sets 60 and then steps to 59, so the button
            // reads 59 at once. It is enabled again 59 ticks later, when the step reaches zero.
            if (countdown <= 0) {
                countdown = CODE_INTERVAL;
            }
            countdown--;
            // At zero the chain of delayed messages stops; otherwise the next tick is queued one
            // second ahead.
            if (countdown == 0) {
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText(R.string.pwd_send_code);
            } else {
                sendCodeButton.setText(getString(R.string.pwd_resend_after, countdown));
                sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    public FindPwdActivity() {
        this.loginRequired = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        getTitleBar().setup();
        // LoginActivity passes its registerType here; without the extra the name is taken as a
        // phone number.
        findType = getIntent().getIntExtra("type", 0);
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.pwd_forget);
        findViewById(R.id.tv_title_left).setOnClickListener(new FindPwdCloseListener(this));
        questionPanel = findViewById(R.id.question_panel);
        smsPanel = findViewById(R.id.sms_panel);
        accountEdit = findViewById(R.id.account_edit);
        phoneNumberEdit = findViewById(R.id.phone_numer_edit);
        codeEdit = findViewById(R.id.auth_code_edit);
        newPasswordEdit = findViewById(R.id.password_edit);
        confirmPasswordEdit = findViewById(R.id.confirm_password_edit);
        sendCodeButton = findViewById(R.id.send_again_btn);
        codeEdit.setOnFocusChangeListener(new FindPwdFocusChangeListener(this));
        findViewById(R.id.find_by_question_btn).setOnClickListener(v -> requestQuestions());
        sendCodeButton.setOnClickListener(v -> sendCode());
        findViewById(R.id.reset_pwd_btn).setOnClickListener(v -> resetBySms());
        TextView switchType = findViewById(R.id.switch_find_type);
        switchType.setOnClickListener(v -> {
            // The panel currently shown decides the direction: a hidden SMS panel is shown and the
            // question panel hidden, and the link text then names the way to switch back to.
            boolean sms = smsPanel.getVisibility() != View.VISIBLE;
            smsPanel.setVisibility(sms ? View.VISIBLE : View.GONE);
            questionPanel.setVisibility(sms ? View.GONE : View.VISIBLE);
            switchType.setText(sms ? R.string.pwd_find_by_question : R.string.pwd_find_by_sms);
        });
    }

    /** The phone number field holds a plausible number; says so when not. */
    public boolean checkPhoneNumber() {
        String phone = TextHelper.getTrimmedText(phoneNumberEdit);
        // The number needs at least six characters and digits only after trimming: "+8613..."
        // fails on the plus sign and "12345" on length.
        if (phone.length() < 6 || !TextUtils.isDigitsOnly(phone)) {
            ToastUtils.showShortToast(getString(R.string.pwd_phone_invalid));
            return false;
        }
        return true;
    }

    /** The account's security questions; SecurityQuestionCallback goes on to answer one. */
    public void requestQuestions() {
        if (TextHelper.isTrimmedTextEmpty(accountEdit)) {
            ToastUtils.showShortToast(getString(R.string.input_account_empty));
            return;
        }
        ProgressDialogs.show(this);
        // findType goes out as its number, "0" or "1".
        new PostRequest().setUrl(coreManager.getConfig().userQuestionsUrl)
                .putParam("userName", TextHelper.getTrimmedText(accountEdit))
                .putParam("registerType", String.valueOf(findType))
                .build().execute(new SecurityQuestionCallback(this, SecurityQuestionBean.DataBean.class));
    }

    public void sendCode() {
        if (!checkPhoneNumber()) {
            return;
        }
        ProgressDialogs.show(this);
        // The number is checked first, so an invalid one sends nothing and shows no dialog.
        new PostRequest().setUrl(coreManager.getConfig().sendSmsCodeUrl)
                .putParam("language", "zh")
                .putParam("areaCode", String.valueOf(areaCode))
                .putParam("telephone", TextHelper.getTrimmedText(phoneNumberEdit))
                .putParam("isRegister", "0")
                .putParam("version", "1")
                .build().execute(new GetCodeCallback(this, Code.class));
    }

    /** The code must be the one sent to this number, and the new password given twice. */
    public void resetBySms() {
        if (!checkPhoneNumber()) {
            return;
        }
        String code = TextHelper.getTrimmedText(codeEdit);
        // TextUtils.isEmpty also treats a null smsCode as wrong, so a reset before any code reply
        // has set it stops here.
        if (TextUtils.isEmpty(smsCode) || !smsCode.equals(code)) {
            ToastUtils.showShortToast(getString(R.string.pwd_code_wrong));
            return;
        }
        String password = TextHelper.getTrimmedText(newPasswordEdit);
        if (password.length() < 6) {
            ToastUtils.showShortToast(getString(R.string.pwd_too_short));
            return;
        }
        if (!password.equals(TextHelper.getTrimmedText(confirmPasswordEdit))) {
            ToastUtils.showShortToast(getString(R.string.pwd_confirm_mismatch));
            return;
        }
        ProgressDialogs.show(this);
        // The typed code goes to the server as randomCode, together with the number and area code
        // it was sent to.
        new PostRequest().setUrl(coreManager.getConfig().resetPasswordUrl)
                .putParam("telephone", TextHelper.getTrimmedText(phoneNumberEdit))
                .putParam("areaCode", String.valueOf(areaCode))
                .putParam("randomCode", code)
                .putParam("newPassword", ChatUtils.md5Hex(password))
                .putParam("registerType", String.valueOf(findType))
                .build().execute(new ResetPwdCallback(this, Void.class));
    }

    @Override
    public void onDestroy() {
        // Removes every pending countdown message so no tick touches the button after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
