/*
 * Collects the first registration step and hands it to later screens. registerType from the intent
 * picks the layout: 0 hides the password and uses the phone number with an image captcha and SMS
 * code. Any other value hides the code row, and the field takes an account name and a password.
 * Clicks go to handler classes that call back into checkAccount, isInputInvalid, checkAndRun,
 * register and doRegister, and doRegister picks the next screen and closes this one.
 * countdownHandler runs the resend countdown on the main thread, and onDestroy clears its
 * messages.
 */
package org.prirenia.iimm.chat.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.account.handler.AgreementSpan;
import app.account.handler.FinishClickListener;
import app.account.handler.HideKeyboardClickListener;
import app.account.handler.RegisterPrivacyPolicySpan;
import app.account.handler.RegisterAgreeClickListener;
import app.account.handler.RegisterBackListener;
import app.account.handler.RegisterClickListener;
import app.account.handler.RegisterFocusListener;
import app.account.handler.RegisterLoginClickListener;
import app.account.handler.RegisterRunnable;
import app.account.handler.RegisterSubmitClickListener;
import app.account.handler.SelectPrefixClickListener;
import app.im.client.core.util.CaptchaHelper;
import app.util.ToastUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Register, first step: the phone number with its area code, the image captcha, the SMS code and,
 * where the server asks for one, the invite code. The verified number goes on to the password
 * step. registerType 1 registers an account name with a password instead.
 */
public class RegisterActivity extends BaseActivity {
    public static final int COUNTDOWN_SECONDS = 60;

    /**
     * userNameEdit is set to the same view as phoneEdit, so both names read one field.
     */
    public EditText phoneEdit, userNameEdit, passwordEdit, imageCodeEdit, smsCodeEdit, inviteCodeEdit;
    public ImageView imageCodeView;
    public Button sendCodeButton;
    public TextView areaCodeText;
    public int areaCode = 86;
    /**
     * 0 means a phone number, 1 an account name; any value but 0 gets the account-name layout.
     */
    public int registerType;
    /**
     * Seconds still shown on the send button, reset to COUNTDOWN_SECONDS by message 1 of
     * countdownHandler.
     */
    public int countdown;
    public Handler countdownHandler;

    public RegisterActivity() {
        this.loginRequired = false;
    }

    /**
     * Each argument travels as an intent extra of the same name; onCreate reads areaCode, phone,
     * registerType and agreed back.
     */
    public static void start(Context context, int areaCode, String phone, String password, int registerType, boolean agreed) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("areaCode", areaCode);
        intent.putExtra("phone", phone);
        intent.putExtra("password", password);
        intent.putExtra("registerType", registerType);
        intent.putExtra("agreed", agreed);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        getTitleBar().setup();
        // A missing extra keeps 86.
        areaCode = getIntent().getIntExtra("areaCode", areaCode);
        registerType = getIntent().getIntExtra("registerType", 0);
        findViewById(R.id.main_content).setOnClickListener(new HideKeyboardClickListener(this));
        findViewById(R.id.tv_title_left).setOnClickListener(new RegisterBackListener(this));
        areaCodeText = findViewById(R.id.tv_prefix);
        areaCodeText.setText("+" + areaCode);
        areaCodeText.setOnClickListener(new SelectPrefixClickListener(this));
        phoneEdit = findViewById(R.id.phone_numer_edit);
        // The phone number is the account name of a phone registration.
        userNameEdit = phoneEdit;
        passwordEdit = findViewById(R.id.password_edit);
        imageCodeEdit = findViewById(R.id.image_tv);
        imageCodeView = findViewById(R.id.image_iv);
        smsCodeEdit = findViewById(R.id.auth_code_edit);
        sendCodeButton = findViewById(R.id.send_again_btn);
        inviteCodeEdit = findViewById(R.id.et_invitation_code);
        String phone = getIntent().getStringExtra("phone");
        // A phone number passed in fills the field; for a phone registration it also triggers a
        // captcha load at the end of onCreate.
        if (!TextUtils.isEmpty(phone)) {
            phoneEdit.setText(phone);
        }
        ((CheckBox) findViewById(R.id.ck_accept)).setChecked(getIntent().getBooleanExtra("agreed", false));
        // Phone registration: a tap on the captcha image loads a new one for the typed number.
        if (registerType == 0) {
            passwordEdit.setVisibility(View.GONE);
            phoneEdit.setOnFocusChangeListener(new RegisterFocusListener(this));
            imageCodeView.setOnClickListener(v -> checkAccount());
            sendCodeButton.setOnClickListener(new RegisterClickListener(this));
            findViewById(R.id.next_step_btn).setOnClickListener(new RegisterAgreeClickListener(this));
        } else {
            findViewById(R.id.ll_phone_code).setVisibility(View.GONE);
            phoneEdit.setHint(R.string.hint_input_account);
            findViewById(R.id.next_step_btn).setOnClickListener(new RegisterSubmitClickListener(this));
        }
        // The invite field stays visible when either config flag is non-zero.
        if (coreManager.getConfig().registerInviteCode == 0 && coreManager.getConfig().inviteCodeRequired == 0) {
            inviteCodeEdit.setVisibility(View.GONE);
        }
        findViewById(R.id.go_no_login).setOnClickListener(new RegisterLoginClickListener(this));
        findViewById(R.id.iv_close).setOnClickListener(new FinishClickListener(this));

        TextView agreement = findViewById(R.id.tv_agreement);
        String userAgreement = getString(R.string.user_agreement);
        String privacyPolicy = getString(R.string.privacy_policy);
        String text = getString(R.string.login_agreement_tip, userAgreement, privacyPolicy);
        SpannableString spannable = new SpannableString(text);
        // As on the login screen, both names must be found in the tip, or setSpan gets a start of
        // -1 and throws. The policy span goes on its name's last occurrence.
        int start = text.indexOf(userAgreement);
        spannable.setSpan(new AgreementSpan(this), start, start + userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = text.lastIndexOf(privacyPolicy);
        spannable.setSpan(new RegisterPrivacyPolicySpan(this), start, start + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.setText(spannable);
        agreement.setMovementMethod(LinkMovementMethod.getInstance());

        countdownHandler = new Handler(Looper.getMainLooper(), msg -> {
            // Message 1 restarts the count at 60; the follow-up ticks are message 2, which leave
            // countdown as it is.
            if (msg.what == 1) {
                countdown = COUNTDOWN_SECONDS;
            }
            if (countdown <= 0) {
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText(R.string.send);
            } else {
                // The text shows the value before the decrement: message 1 shows "60s", the ticks
                // then show 59s down to 1s. The message arriving a second later, sixty seconds in,
                // finds zero and enables the button with its send label.
                sendCodeButton.setText(countdown-- + "s");
                countdownHandler.sendEmptyMessageDelayed(2, 1000);
            }
            return true;
        });
        // Runs after countdownHandler exists and the listeners are set, so a prefilled number gets
        // its captcha.
        if (registerType == 0 && !TextUtils.isEmpty(phone)) {
            checkAccount();
        }
    }

    /** The phone number is known: a captcha image for it. */
    public void checkAccount() {
        String phone = TextHelper.getTrimmedText(phoneEdit);
        // An empty number loads nothing; a new captcha clears the typed answer, which belonged to
        // the old image.
        if (!TextUtils.isEmpty(phone)) {
            imageCodeEdit.setText("");
            CaptchaHelper.loadCaptcha(this, coreManager, phone, imageCodeView);
        }
    }

    /** True (after a message) when the number or, for an account name, the password is unusable. */
    public boolean isInputInvalid(String phone, String password) {
        // True means rejected, with a toast already shown; false lets the caller go on. The
        // password rule applies only to registerType 1, which needs at least six characters.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(getString(R.string.tip_phone_number_empty));
            return true;
        }
        if (registerType == 1 && (TextUtils.isEmpty(password) || password.length() < 6)) {
            ToastUtils.showShortToast(getString(R.string.tip_password_too_short));
            return true;
        }
        return false;
    }

    /**
     * Returns isInputInvalid unchanged, so true here also means the input was rejected.
     */
    public boolean validateInput(String username, String password) {
        return isInputInvalid(username, password);
    }

    /** A phone registration goes on only with the SMS code typed in. */
    public void checkAndRun(Runnable next) {
        // An account-name registration has no SMS code and skips this check.
        if (registerType == 0 && TextHelper.isTrimmedTextEmpty(smsCodeEdit)) {
            ToastUtils.showShortToast(getString(R.string.tip_sms_code_empty));
            return;
        }
        next.run();
    }

    public void register(String username, String password) {
        submitRunnable(new RegisterRunnable(this, username, password));
    }

    public void submitRunnable(Runnable runnable) {
        runnable.run();
    }

    /**
     * The server accepted the number (and the SMS code): a phone registration chooses its password
     * next, an account name goes straight to the basic information.
     */
    public void doRegister(String telephone, String password) {
        // phone_number and registerType go to either next screen.
        Intent intent = new Intent();
        intent.putExtra("phone_number", telephone);
        if (registerType == 0) {
            intent.setClass(this, RegisterPasswordActivity.class);
            // The typed SMS code goes on as auth_code to the password screen.
            intent.putExtra("auth_code", TextHelper.getTrimmedText(smsCodeEdit));
        } else {
            intent.setClass(this, RegisterUserBasicInfoActivity.class);
            // The account name skips the password screen, so its password, passed through
            // ChatUtils.md5Hex, travels along and auth_code is sent empty.
            intent.putExtra("password", app.chat.util.ChatUtils.md5Hex(password));
            intent.putExtra("auth_code", "");
        }
        intent.putExtra("registerType", registerType);
        startActivity(intent);
        // finish removes this step from the back stack once the next one has started.
        finish();
    }

    public void toLogin() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same contract as the login screen's picker: request 11123, result 110, prefix in
        // MOBILE_PREFIX.
        if (requestCode == 11123 && resultCode == 110 && data != null) {
            areaCode = data.getIntExtra("MOBILE_PREFIX", areaCode);
            areaCodeText.setText("+" + areaCode);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so none updates the button after the activity is destroyed.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
