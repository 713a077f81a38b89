/*
 * Drives the account screens end to end under Robolectric, against the stub server that
 * AppTestBase starts. Each test fills in fields, clicks buttons and builds the next screen from
 * the intent the current one started. Captchas, SMS codes and auth codes are read straight from
 * the server's maps. Most flows first try a wrong input and check the toast or field error it
 * gives, then use the right one to carry on to the main screen. Tests that reset the session drain
 * the intents already started, so screens from an earlier login do not pass for the one under
 * test.
 */
package org.prirenia.iimm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashSet;

import app.prefs.LoginUserPrefs;
import app.ui.base.AppSession;
import app.xmpp.MessageSender;

import org.prirenia.iimm.chat.ui.LoginPWvVerify;
import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.SplashActivity;
import org.prirenia.iimm.chat.ui.UserCheckedActivity;
import org.prirenia.iimm.chat.ui.account.DataDownloadActivity;
import org.prirenia.iimm.chat.ui.account.LoginActivity;
import org.prirenia.iimm.chat.ui.account.LoginHistoryActivity;
import org.prirenia.iimm.chat.ui.account.QuickLoginAuthority;
import org.prirenia.iimm.chat.ui.account.RegisterActivity;
import org.prirenia.iimm.chat.ui.account.RegisterPasswordActivity;
import org.prirenia.iimm.chat.ui.account.RegisterUserBasicInfoActivity;
import org.prirenia.iimm.chat.ui.account.SelectPrefixActivity;
import org.prirenia.iimm.chat.ui.account.SwitchLoginActivity;
import org.prirenia.iimm.chat.ui.account.WelcomeActivity;
import org.prirenia.iimm.chat.ui.me.SetConfigActivity;

public class AccountTest extends AppTestBase {

    /** Waits for the first download after a login and returns the screen it opens. */
    public String downloadThenNext(Activity from) throws Exception {
        // The login's reply arrives off the main thread, so the download screen's intent is waited
        // for; that screen then starts the real destination, whose class name is returned.
        DataDownloadActivity download = follow(waitForNext(from), DataDownloadActivity.class).get();
        return waitForNext(download).getComponent().getClassName();
    }

    public String captchaOf(String phone) throws Exception {
        // The captcha appears in the server's map only once the screen has asked for it, and it is
        // keyed by the bare phone number.
        waitFor(() -> server.account.captchas.containsKey(phone));
        return server.account.captchas.get(phone);
    }

    @Test
    public void registerWithSmsCodePasswordAndBasicInfo() throws Exception {
        // Saves the server config first; every test that opens a login screen does this.
        fetchConfig();
        LoginActivity login = open(LoginActivity.class);
        login.phoneEdit.setText("13900000001");
        ((CheckBox) login.findViewById(R.id.ck_accept)).setChecked(true);
        login.findViewById(R.id.register_account_btn).performClick();
        RegisterActivity register = follow(next(login), RegisterActivity.class).get();
        register.imageCodeEdit.setText(captchaOf("13900000001"));
        register.sendCodeButton.performClick();
        // The send button turning disabled shows that the code request went through; only after
        // that does the server's map hold the code.
        waitFor(() -> !register.sendCodeButton.isEnabled());
        // SMS codes are keyed with the dial prefix, so "13900000001" is stored as "8613900000001",
        // unlike captchas.
        String code = server.account.smsCodes.get("8613900000001");

        // A wrong code must leave the screen in place with the 短信验证码错误 toast before the real code
        // is entered.
        register.smsCodeEdit.setText("000000");
        register.findViewById(R.id.next_step_btn).performClick();
        waitFor(() -> "短信验证码错误".equals(latestToast()));
        register.smsCodeEdit.setText(code);
        register.findViewById(R.id.next_step_btn).performClick();
        RegisterPasswordActivity password = follow(waitForNext(register), RegisterPasswordActivity.class).get();

        password.passwordEdit.setText("123");
        password.confirmEdit.setText("123");
        password.findViewById(R.id.next_step_btn).performClick();
        // "123" is rejected as too short, and the error is shown on the first password field;
        // "secret9" then passes.
        assertEquals(app.getString(R.string.tip_password_too_short), password.passwordEdit.getError().toString());
        password.passwordEdit.setText("secret9");
        password.confirmEdit.setText("secret9");
        password.findViewById(R.id.next_step_btn).performClick();
        RegisterUserBasicInfoActivity info = follow(next(password), RegisterUserBasicInfoActivity.class).get();

        info.nickNameEdit.setText("小红");
        info.femaleText.performClick();
        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // The album result is delivered straight to onActivityResult with a file URI, so no picker
        // screen runs.
        info.onActivityResult(RegisterUserBasicInfoActivity.REQUEST_ALBUM, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        info.findViewById(R.id.next_step_btn).performClick();
        assertEquals(MainActivity.class.getName(), downloadThenNext(info));
        assertEquals("小红", AppSession.getCurrentUser(app).getNickName());
        // Choosing the female option stores sex 0 on the current user.
        assertEquals(0, AppSession.getCurrentUser(app).getSex());
        // The account count is set by a later reply, so it is waited for rather than asserted at
        // once.
        waitFor(() -> AppSession.getCurrentUser(app).getSetAccountCount() == 1);
    }

    @Test
    public void smsCodeLogin() throws Exception {
        server.register("13900000002", "secret2", "阿明");
        fetchConfig();
        LoginActivity login = open(LoginActivity.class);
        login.phoneEdit.setText("13900000002");
        login.findViewById(R.id.sms_login_btn).performClick();
        SwitchLoginActivity sms = follow(next(login), SwitchLoginActivity.class).get();
        sms.imageCodeEdit.setText("wrong");
        sms.sendCodeButton.performClick();
        // A wrong captcha is refused with a toast before any SMS code is sent.
        waitFor(() -> "图形验证码错误".equals(latestToast()));
        sms.imageCodeEdit.setText(captchaOf("13900000002"));
        sms.sendCodeButton.performClick();
        // The screen stores the code it received in `smsCode`, which the test types back in.
        waitFor(() -> sms.smsCode != null);
        sms.smsCodeEdit.setText(sms.smsCode);
        sms.findViewById(R.id.login_btn).performClick();
        assertEquals(MainActivity.class.getName(), downloadThenNext(sms));
        assertEquals("阿明", AppSession.getCurrentUser(app).getNickName());
    }

    @Test
    public void afterLogoutTheLastUserLogsInAgainFromHistory() throws Exception {
        registerAndLogin("13900000003", "secret3", "老张");
        // Clearing the saved login user and the session instance stands for a logout; the privacy
        // flag stops the splash from asking again.
        LoginUserPrefs.getInstance(app).clear();
        AppSession.instance = null;
        app.getSharedPreferences("privacy_policy_prefs", 0).edit().putBoolean("privacy_policy_agreed", true).commit();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens the first login opened
        }
        SplashActivity splash = open(SplashActivity.class);
        Intent shown = next(splash);
        // The saved login history makes the splash open the history screen, which shows the last
        // user's nickname.
        assertEquals(LoginHistoryActivity.class.getName(), shown.getComponent().getClassName());
        LoginHistoryActivity history = follow(shown, LoginHistoryActivity.class).get();
        assertTrue(visibleText(history.getWindow().getDecorView()).contains("老张"));
        history.passwordEdit.setText("wrong");
        history.findViewById(R.id.login_btn).performClick();
        waitFor(() -> "帐号或密码错误".equals(latestToast()));
        // A wrong password starts no screen; the history screen stays.
        assertNull(next(history));
        history.passwordEdit.setText("secret3");
        history.findViewById(R.id.login_btn).performClick();
        assertEquals(MainActivity.class.getName(), downloadThenNext(history));
    }

    @Test
    public void inviteCodeAskedAfterLoginWhenTheConfigSaysSo() throws Exception {
        // With loginVerifyMode 1 in the server config, a correct password login still opens an
        // invite-code dialog.
        server.account.config.put("loginVerifyMode", 1);
        server.account.inviteCodes.add("INV888");
        server.register("13900000004", "secret4", "小周");
        fetchConfig();
        LoginActivity login = open(LoginActivity.class);
        login.phoneEdit.setText("13900000004");
        login.passwordEdit.setText("secret4");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> login.verifyDialog != null && login.verifyDialog.isShowing());
        login.verifyDialog.codeInput.setText("BAD000");
        login.verifyDialog.findViewById(R.id.btn_confirm).performClick();
        // A bad invite code is reported as an error on the dialog's input field, not as a toast.
        waitFor(() -> "邀请码错误".equals(String.valueOf(login.verifyDialog.codeInput.getError())));
        login.verifyDialog.codeInput.setText("INV888");
        login.verifyDialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals(MainActivity.class.getName(), downloadThenNext(login));
    }

    @Test
    public void dialPrefixIsSearchedAndReturnedToLogin() throws Exception {
        fetchConfig();
        LoginActivity login = open(LoginActivity.class);
        login.areaCodeText.performClick();
        // The picker intent is kept so that its result can be fed back to the login screen.
        Intent pick = next(login);
        SelectPrefixActivity prefixes = follow(pick, SelectPrefixActivity.class).get();
        // The prefix list loads asynchronously; more than 20 entries means it has arrived, and 中国
        // comes first.
        waitFor(() -> prefixes.adapter.getCount() > 20);
        assertTrue(prefixes.adapter.prefixes.get(0).value.getCountry().equals("中国"));
        prefixes.searchEdit.setText("日本");
        // Searching "日本" narrows the list to one row, whose click sets result code 110.
        assertEquals(1, prefixes.adapter.getCount());
        prefixes.listView.performItemClick(null, 0, 0);
        assertEquals(110, shadowOf(prefixes).getResultCode());
        // Robolectric does not deliver results on its own, so the picker's result is passed to the
        // login screen by hand, which then shows "+81".
        shadowOf(login).receiveResult(pick, 110, shadowOf(prefixes).getResultIntent());
        assertEquals("+81", login.areaCodeText.getText().toString());
    }

    @Test
    public void sevenTapsSwitchTheServerIdAndTheNextStartFetchesItsConfig() throws Exception {
        fetchConfig();
        app.getSharedPreferences("privacy_policy_prefs", 0).edit().putBoolean("privacy_policy_agreed", true).commit();
        LoginActivity login = open(LoginActivity.class);
        // Seven taps on the logo open a dialog whose first child is the server-id input.
        for (int i = 0; i < 7; i++) {
            login.findViewById(R.id.iv_logo).performClick();
        }
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setText("20000");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the restart that confirming the dialog posts, and that restart is expected
        // to open the splash screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent restart = next(login);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        SplashActivity splash = follow(restart, SplashActivity.class).get();
        WelcomeActivity welcome = follow(next(splash), WelcomeActivity.class).get();
        assertEquals(LoginActivity.class.getName(), waitForNext(welcome).getComponent().getClassName());
        // Once the new id's config has been fetched, the id is saved under server_id_ok.
        assertEquals("20000", app.getSharedPreferences("config", 0).getString("server_id_ok", null));
    }

    @Test
    public void loginSettingsOpenFromTheLoginScreen() throws Exception {
        fetchConfig();
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.tv_login_setting).performClick();
        assertEquals(SetConfigActivity.class.getName(), next(login).getComponent().getClassName());
        // Opens the settings screen from its own intent, only to check that it sets up.
        follow(new Intent(app, SetConfigActivity.class), SetConfigActivity.class);
    }

    @Test
    public void anotherAppIsAuthorisedAfterTheLogin() throws Exception {
        // The request carries an appId and a callbackUrl, to which the resulting code is later
        // appended.
        Intent request = new Intent(app, QuickLoginAuthority.class).putExtra("url", "https://other.example/auth?appId=app1&callbackUrl=https://other.example/cb");
        // another app may start it
        assertTrue(app.getPackageManager().resolveActivity(request, 0).activityInfo.exported);
        QuickLoginAuthority first = follow(request, QuickLoginAuthority.class).get();
        // Without a login, the authorisation screen first sends the user to the splash.
        assertEquals(SplashActivity.class.getName(), next(first).getComponent().getClassName());
        registerAndLogin("13900000005", "secret5", "小吴");
        // After the login the first instance starts itself again, now able to authorise.
        Intent again = next(first);
        assertEquals(QuickLoginAuthority.class.getName(), again.getComponent().getClassName());
        QuickLoginAuthority authority = follow(again, QuickLoginAuthority.class).get();
        authority.findViewById(R.id.btn_authorize).performClick();
        Intent callback = waitForNext(authority);
        String code = callback.getData().getQueryParameter("code");
        // The callback is the given URL with the code as its only query parameter, and the server
        // has stored that code.
        assertEquals("https://other.example/cb?code=" + code, callback.getDataString());
        assertTrue(server.account.authCodes.containsKey(code));
    }

    @Test
    public void aNewDeviceConfirmsThePasswordLoginWithAnSmsCode() throws Exception {
        // With secondary auth on and only another device known for the account, a correct password
        // login opens the SMS check screen.
        server.account.config.put("secondaryAuthEnabled", 1);
        String userId = server.register("13900000006", "secret6", "小郑");
        server.account.devices.put(userId, new HashSet<>(Collections.singleton("another-phone")));
        fetchConfig();
        LoginActivity login = open(LoginActivity.class);
        login.phoneEdit.setText("13900000006");
        login.passwordEdit.setText("secret6");
        login.findViewById(R.id.login_btn).performClick();
        Intent check = waitForNext(login);
        LoginPWvVerify wrong = follow(check, LoginPWvVerify.class).get();
        wrong.codeInput.setText("123456");
        wrong.submitButton.performClick();
        // A wrong code finishes the check screen with RESULT_CANCELED and the 短信验证码错误 toast.
        waitFor(wrong::isFinishing);
        assertEquals("短信验证码错误", latestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(wrong).getResultCode());
        // the first screen's captcha, once it came, is dropped: the next screen fetches its own, which
        // the code must match
        captchaOf("13900000006");
        server.account.captchas.remove("13900000006");

        login.findViewById(R.id.login_btn).performClick();
        check = waitForNext(login);
        LoginPWvVerify verify = follow(check, LoginPWvVerify.class).get();
        // The check screen names the phone it will text.
        assertTrue(visibleText(verify.getWindow().getDecorView()).contains("请输入13900000006手机号码"));
        verify.captchaInput.setText(captchaOf("13900000006"));
        verify.getCodeButton.performClick();
        waitFor(() -> !verify.getCodeButton.isEnabled());
        verify.codeInput.setText(server.account.smsCodes.get("8613900000006"));
        verify.submitButton.performClick();
        waitFor(verify::isFinishing);
        // The check's result is handed back to the login screen by hand, which then goes on to
        // download.
        shadowOf(login).receiveResult(check, shadowOf(verify).getResultCode(), null);
        assertEquals(MainActivity.class.getName(), downloadThenNext(login));

        // the phone is known now: the next password login on it is not checked again
        LoginActivity again = open(LoginActivity.class);
        again.phoneEdit.setText("13900000006");
        again.passwordEdit.setText("secret6");
        again.findViewById(R.id.login_btn).performClick();
        // This device is now known to the server, so the login goes straight to the download
        // screen.
        assertEquals(DataDownloadActivity.class.getName(), waitForNext(again).getComponent().getClassName());
    }

    @Test
    public void aLoginOnAnotherDeviceSendsThisOneBackToTheLogin() throws Exception {
        String me = registerAndLogin("13900000004", "secret4", "小李");
        // the account allows one device at a time
        server.setting(me, "multipleDevices", 0);
        app.getSharedPreferences("privacy_policy_prefs", 0).edit().putBoolean("privacy_policy_agreed", true).commit();
        // Starting the SDKs again lets MainActivity open the IM channel, which the test then waits
        // on.
        app.initSdks();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens the first login opened
        }
        MainActivity main = open(MainActivity.class);
        waitFor(MessageSender::isConnected);
        // The server reports a login from another device, and the app drops the channel in
        // response.
        server.loginElsewhere(me, "另一台手机");
        Intent[] conflict = new Intent[1];
        // The conflict screen is started from the application context, so it is read from the
        // app's shadow and not the main screen's.
        waitFor(() -> (conflict[0] = shadowOf(app).getNextStartedActivity()) != null);
        UserCheckedActivity checked = follow(conflict[0], UserCheckedActivity.class).get();
        assertTrue(visibleText(checked.getWindow().getDecorView()).contains("已在其他设备登录"));
        assertTrue(!MessageSender.isConnected());
        checked.findViewById(R.id.user_checked_exit_btn).performClick();
        // Leaving the conflict screen also finishes the main screen.
        assertTrue(main.isFinishing());

        // the next start asks for the login; once logged in, it opens the main screen again
        Intent next = next(open(SplashActivity.class));
        assertEquals(LoginHistoryActivity.class.getName(), next.getComponent().getClassName());
        LoginHistoryActivity history = follow(next, LoginHistoryActivity.class).get();
        history.passwordEdit.setText("secret4");
        history.findViewById(R.id.login_btn).performClick();
        assertEquals(MainActivity.class.getName(), downloadThenNext(history));
        // With the login saved again, a fresh start goes straight to the main screen.
        assertEquals(MainActivity.class.getName(), next(open(SplashActivity.class)).getComponent().getClassName());
    }
}
