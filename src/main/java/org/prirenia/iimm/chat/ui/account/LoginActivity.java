/*
 * Drives login. onCreate fills the phone field and area code from saved preferences, wires buttons
 * to helper runnables and listeners, and builds the agreement text with two clickable spans.
 * LoginRunnable and LoginFlowCallback call back into the static showLoginVerify and completeLogin,
 * which keep the in-flight login in the pending fields. completeLogin saves the result and either
 * starts the first data download or, for secPin 1, first waits on the LoginPWvVerify screen.
 * onActivityResult then turns that screen's result into the download.
 */
package org.prirenia.iimm.chat.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import app.account.handler.EnterpriseIdSwitchClickListener;
import app.account.handler.LoginFlowCallback;
import app.account.handler.LoginRegisterRunnable;
import app.account.handler.LoginRunnable;
import app.account.handler.LoginSettingsClickListener;
import app.account.handler.PrivacyPolicySpan;
import app.account.handler.UserAgreementSpan;
import app.chat.media.PrivacyStore;
import app.chat.ui.LoginConfirmDialog;
import app.chat.util.ChatUtils;
import app.prefs.LoginUserPrefs;
import app.util.ToastUtils;
import app.util.UiUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.LoginRegisterResult;
import org.prirenia.iimm.chat.ui.LoginPWvVerify;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Login with phone number and password.
 */
public class LoginActivity extends BaseActivity {
    public static int baseFlag;

    public EditText phoneEdit;
    public EditText passwordEdit;
    /** The server id field, where the screen shows one. */
    public EditText serverIdEdit;
    public TextView areaCodeText;
    /**
     * Starts at 86; onCreate replaces it with the saved "areCode" preference, and the area code
     * picker can replace it again.
     */
    public int areaCode = 86;
    /** 0 a phone number, 1 an account name. */
    public int registerType;
    public long lastTapTime;
    public int tapCount;
    public LoginConfirmDialog verifyDialog;
    /** The login waiting on the invite-code dialog. */
    public String pendingAccount, pendingPassword, pendingCode;
    /** The isupdate flag of the login that waits on the new-device check. */
    public int pendingUpdate;

    public LoginActivity() {
        this.loginRequired = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getTitleBar().setup();
        phoneEdit = findViewById(R.id.phone_numer_edit);
        passwordEdit = findViewById(R.id.password_edit);
        areaCodeText = findViewById(R.id.tv_prefix);
        // The saved value is used only when positive, so a stored 0 or negative value keeps 86.
        int savedAreaCode = UiUtils.getIntPrefOrDefault(this, "areCode", areaCode);
        if (savedAreaCode > 0) {
            areaCode = savedAreaCode;
        }
        areaCodeText.setText("+" + areaCode);
        // A null telephone leaves the field as the layout set it.
        String telephone = LoginUserPrefs.getInstance(this).getTelephone(null);
        if (telephone != null) {
            phoneEdit.setText(telephone);
        }
        Button loginButton = findViewById(R.id.login_btn);
        loginButton.setOnClickListener(v -> new LoginRunnable(this).run());
        findViewById(R.id.iv_logo).setOnClickListener(new EnterpriseIdSwitchClickListener(this));
        findViewById(R.id.tv_login_setting).setOnClickListener(new LoginSettingsClickListener(this));
        // The forgot-password screen reads registerType as its "type" extra, so it treats the name
        // the same way this screen does.
        findViewById(R.id.forget_password_btn).setOnClickListener(v -> startActivity(new Intent(this, FindPwdActivity.class).putExtra("type", registerType)));
        findViewById(R.id.register_account_btn).setOnClickListener(v -> new LoginRegisterRunnable(this).run());
        findViewById(R.id.sms_login_btn).setOnClickListener(v -> startActivity(new Intent(this, SwitchLoginActivity.class)
                .putExtra("phone", TextHelper.getTrimmedText(phoneEdit))));
        // 11123 is the request code onActivityResult matches to read the chosen prefix.
        areaCodeText.setOnClickListener(v -> startActivityForResult(new Intent(this, SelectPrefixActivity.class), 11123));

        TextView agreement = findViewById(R.id.tv_agreement);
        String userAgreement = getString(R.string.user_agreement);
        String privacyPolicy = getString(R.string.privacy_policy);
        String text = getString(R.string.login_agreement_tip, userAgreement, privacyPolicy);
        SpannableString spannable = new SpannableString(text);
        // Both names must occur in the formatted tip, since an index of -1 would make setSpan
        // throw. lastIndexOf places the policy span on the last occurrence of its name.
        int start = text.indexOf(userAgreement);
        spannable.setSpan(new UserAgreementSpan(this), start, start + userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = text.lastIndexOf(privacyPolicy);
        spannable.setSpan(new PrivacyPolicySpan(this), start, start + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.setText(spannable);
        // LinkMovementMethod is what lets taps reach the spans' click handlers.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker answers with result code 110 and the prefix in MOBILE_PREFIX; without the
        // extra the current code stays.
        if (requestCode == 11123 && resultCode == 110 && data != null) {
            areaCode = data.getIntExtra("MOBILE_PREFIX", areaCode);
            areaCodeText.setText("+" + areaCode);
        }
        // Return from the new-device check: the download starts with the isupdate flag that
        // completeLogin stored in pendingUpdate, and this screen closes.
        if (requestCode == 11124 && resultCode == RESULT_OK) {
            DataDownloadActivity.startDataDownload(this, pendingUpdate);
            finish();
        }
    }

    /**
     * The login reply asks for the invite-code check first: the dialog carries the login on.
     */
    public static void showLoginVerify(LoginActivity activity, String telephone, String password, ObjectResult<LoginRegisterResult> result) {
        // The dialog's LoginFlowCallback holds the credentials and server reply itself; these
        // fields keep the same login on the activity.
        activity.pendingAccount = telephone;
        activity.pendingPassword = password;
        activity.verifyDialog = new LoginConfirmDialog(activity, new LoginFlowCallback(activity, telephone, password, result));
        activity.verifyDialog.show();
    }

    /**
     * Saves the login and moves on to the first data download.
     */
    public static void completeLogin(LoginActivity activity, String telephone, String password, ObjectResult<LoginRegisterResult> result) {
        // When saving the login fails, the user stays on this screen with a toast and nothing else
        // runs.
        if (!ChatUtils.saveLoginResult(activity, activity.coreManager, telephone, password, result)) {
            ToastUtils.showShortToast(activity.getString(R.string.login_failed));
            return;
        }
        LoginRegisterResult data = result.getData();
        // The secondary-auth flag, privacy settings and device update run before the branch, so
        // they apply on both paths.
        MyApplication.instance.setSecondaryAuthEnabled(data.getUserId(), data.getSecPin());
        PrivacyStore.savePrivacySetting(activity, data.getSettings());
        MyApplication.instance.updateMultipleDevices();
        // secPin 1: a new device, and the server holds the login until the SMS check passes.
        if (data.getSecPin() == 1) {
            // Must be stored before the verification screen starts, because onActivityResult reads
            // it on request 11124 to start the download.
            activity.pendingUpdate = data.getIsupdate();
            activity.startActivityForResult(new Intent(activity, LoginPWvVerify.class), 11124);
            return;
        }
        // Finishing removes the login screen once the download screen has been started.
        DataDownloadActivity.startDataDownload(activity, data.getIsupdate());
        activity.finish();
    }
}
