/*
 * Drives the password and app-lock screens end to end under Robolectric against the test server
 * from AppTestBase. Each test sets up an account on `server` or logs one in, opens a screen, then
 * walks the Intents it starts with `next` and `follow`. It checks toasts, dialog text, preferences
 * and state on the server. resetLock runs before each test and resets static DeviceLock and
 * DebouncedClickListener fields, so every test starts from the same values. fromMeTab and tryLogin
 * are shared entry points: the first reaches a screen through a row of the me tab, the second
 * reports a login attempt as either a refusal toast or a started screen.
 */
package org.prirenia.iimm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.chat.core.im.push.ConfigCenter;
import app.chat.ui.DebouncedClickListener;
import app.lock.DeviceLock;
import app.prefs.LoginUserPrefs;
import app.ui.base.AppSession;
import app.util.UiUtils;
import app.xmpp.MessageSender;

import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.account.ChangePasswordActivity;
import org.prirenia.iimm.chat.ui.account.FindPwdActivity;
import org.prirenia.iimm.chat.ui.account.LoginActivity;
import org.prirenia.iimm.chat.ui.account.LoginHistoryActivity;
import org.prirenia.iimm.chat.ui.account.SetPasswordActivity;
import org.prirenia.iimm.chat.ui.account.VerifySecretActivity;
import org.prirenia.iimm.chat.ui.account.WelcomeActivity;
import org.prirenia.iimm.chat.ui.lock.ChangeDeviceLockPasswordActivity;
import org.prirenia.iimm.chat.ui.lock.DeviceLockActivity;
import org.prirenia.iimm.chat.ui.me.SecureSettingActivity;
import org.prirenia.iimm.chat.ui.me.SecurityQuestionActivity;
import org.prirenia.iimm.chat.ui.me.SettingActivity;
import org.prirenia.iimm.chat.ui.quest.QuestActivity;

/**
 * Passwords and security: recovering a password by security questions or SMS code, changing it,
 * setting the questions, the app lock, the password check, the questionnaire and log out.
 */
public class SecurityFlowTest extends AppTestBase {

    @Before
    public void resetLock() {
        // DeviceLock's fields are static and outlive a test, so each test starts locked, with a
        // handler on the main looper that idleFor can advance.
        DeviceLock.context = app;
        DeviceLock.locked = true;
        DeviceLock.handler = new Handler(Looper.getMainLooper());
        // A last click time of 0 means the first tap in a test is measured against time zero, not
        // against a click left over from another test.
        DebouncedClickListener.lastClickTime = 0;
    }

    /** Opens the me tab and taps one of its rows; returns the screen it opened. */
    public <T extends Activity> T fromMeTab(int row, Class<T> screen) {
        MainActivity main = open(MainActivity.class);
        main.tabGroup.check(R.id.rb_tab_4);
        // Idling runs the work the tab switch posts; the empty loop then drains every Intent the
        // main screen has started, so the Intent read after the row's click is the one that row
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        while (next(main) != null) {
        }
        main.findViewById(row).performClick();
        Intent intent = next(main);
        // Fails with a readable class-name mismatch if the row opens some other screen, before
        // follow tries to build it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return follow(intent, screen).get();
    }

    /** Logs in on the login screen; null when the login went on, else the refusal shown. */
    public String tryLogin(String phone, String password) throws Exception {
        // Clearing earlier toasts lets latestToast tell this attempt's refusal apart from one left
        // by a previous step.
        ShadowToast.reset();
        LoginActivity login = open(LoginActivity.class);
        login.phoneEdit.setText(phone);
        login.passwordEdit.setText(password);
        login.findViewById(R.id.login_btn).performClick();
        Intent[] went = new Intent[1];
        // Waits until a toast appears or the login screen starts another screen; the assignment
        // inside the condition keeps the Intent that ended the wait.
        waitFor(() -> latestToast() != null || (went[0] = next(login)) != null);
        // A toast wins: once latestToast is non-null, the || skips next, went[0] stays null and
        // the toast text is returned.
        return went[0] != null ? null : latestToast();
    }

    /**
     * The cast means id must name a TextView or a subclass such as EditText; an id missing from
     * the screen ends in a NullPointerException.
     */
    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    @Test
    public void forgottenPasswordBySecurityQuestions() throws Exception {
        String me = server.register("13900000001", "oldpass1", "小周");
        // Questions are given as id and answer pairs; the screen must list all three, and the one
        // at index 1 (id 4) is the one answered below.
        server.setSecurityQuestions(me, "1", "张兰", "4", "上海", "7", "旺财");
        fetchConfig();
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.forget_password_btn).performClick();
        FindPwdActivity find = follow(next(login), FindPwdActivity.class).get();
        type(find, R.id.account_edit, "13900000001");
        find.findViewById(R.id.find_by_question_btn).performClick();
        VerifySecretActivity verify = follow(waitForNext(find), VerifySecretActivity.class).get();
        assertEquals(3, verify.questions.size());
        assertEquals("您的出生地是？", verify.questions.get(1).getQuestion());

        // A spinner's selection reaches its listener only when the main looper runs, hence the
        // idle before the answer is typed.
        verify.questionSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        verify.answerEdit.setText("北京");
        verify.submitView.performClick();
        waitFor(() -> "密保答案错误".equals(latestToast()));
        // A wrong answer keeps the user here: a toast and no new Intent.
        assertNull(next(verify));

        verify.answerEdit.setText("上海");
        verify.submitView.performClick();
        SetPasswordActivity set = follow(waitForNext(verify), SetPasswordActivity.class).get();
        set.newPasswordEdit.setText("newpass1");
        set.confirmPasswordEdit.setText("newpass2");
        set.submitView.performClick();
        // The mismatch is judged once pending server replies are handled, so the toast read next
        // is the last one shown and no screen may have started.
        waitFor(AppTestBase::repliesHandled);
        assertEquals("两次输入的密码不一致", latestToast());
        assertNull(next(set));

        set.confirmPasswordEdit.setText("newpass1");
        set.submitView.performClick();
        Intent back = waitForNext(set);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());

        // Going through the real login screen, the old password must now be refused and the new
        // one accepted.
        assertEquals("帐号或密码错误", tryLogin("13900000001", "oldpass1"));
        assertNull(tryLogin("13900000001", "newpass1"));
    }

    @Test
    public void forgottenPasswordBySmsCode() throws Exception {
        server.register("13900000002", "oldpass2", "小吴");
        fetchConfig();
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.forget_password_btn).performClick();
        FindPwdActivity find = follow(next(login), FindPwdActivity.class).get();
        // The switch shows the SMS panel in place of the question path.
        find.findViewById(R.id.switch_find_type).performClick();
        assertEquals(View.VISIBLE, find.smsPanel.getVisibility());
        // No account has this number, so the code request must fail with a toast.
        type(find, R.id.phone_numer_edit, "13900000009");
        find.sendCodeButton.performClick();
        waitFor(() -> app.getString(R.string.send_code_failed).equals(latestToast()));

        type(find, R.id.phone_numer_edit, "13900000002");
        find.sendCodeButton.performClick();
        // smsCode is filled when the code comes back, and the send button must then be disabled.
        waitFor(() -> find.smsCode != null);
        assertFalse(find.sendCodeButton.isEnabled());
        type(find, R.id.password_edit, "newpass2");
        type(find, R.id.confirm_password_edit, "newpass2");
        // Picks a code that is surely wrong: whichever of 000000 and 111111 differs from the code
        // sent, e.g. 111111 when the code is 000000.
        type(find, R.id.auth_code_edit, "000000".equals(find.smsCode) ? "111111" : "000000");
        find.findViewById(R.id.reset_pwd_btn).performClick();
        waitFor(() -> app.getString(R.string.pwd_code_wrong).equals(latestToast()));

        // The code that was actually sent resets the password and returns to the login screen.
        type(find, R.id.auth_code_edit, find.smsCode);
        find.findViewById(R.id.reset_pwd_btn).performClick();
        Intent back = waitForNext(find);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("帐号或密码错误", tryLogin("13900000002", "oldpass2"));
        assertNull(tryLogin("13900000002", "newpass2"));
    }

    @Test
    public void changePasswordEndsTheSession() throws Exception {
        registerAndLogin("13900000003", "oldpass3", "小郑");
        ChangePasswordActivity change = fromMeTab(R.id.me_change_password, ChangePasswordActivity.class);
        // The new passwords match, so only the old-password check can refuse this attempt.
        change.oldPasswordEdit.setText("wrongpass");
        change.newPasswordEdit.setText("newpass3");
        change.confirmPasswordEdit.setText("newpass3");
        change.findViewById(R.id.sure_btn).performClick();
        waitFor(() -> "旧密码错误".equals(latestToast()));

        change.oldPasswordEdit.setText("oldpass3");
        change.findViewById(R.id.sure_btn).performClick();
        // Success ends the session: the app goes to login history, the message connection is
        // closed and the stored access token is empty.
        Intent again = waitForNext(change);
        assertEquals(LoginHistoryActivity.class.getName(), again.getComponent().getClassName());
        assertFalse(MessageSender.isConnected());
        assertEquals("", LoginUserPrefs.getInstance(app).getAccessToken(null));
        assertEquals("帐号或密码错误", tryLogin("13900000003", "oldpass3"));
        assertNull(tryLogin("13900000003", "newpass3"));
    }

    @Test
    public void setSecurityQuestions() throws Exception {
        registerAndLogin("13900000004", "pass4444", "小王");
        SecureSettingActivity secure = fromMeTab(R.id.me_secure_setting, SecureSettingActivity.class);
        // A user without questions sees 未设置 once the screen has loaded them from the server.
        waitFor(() -> "未设置".equals(secure.securityQuestionText.getText().toString()));
        secure.securityQuestionText.performClick();
        SecurityQuestionActivity set = follow(next(secure), SecurityQuestionActivity.class).get();
        // The spinners can only be set after the question lists arrive, which is when the third
        // list holds three entries.
        waitFor(() -> set.thirdQuestions.size() == 3);
        set.firstSpinner.setSelection(2);
        set.secondSpinner.setSelection(0);
        set.thirdSpinner.setSelection(1);
        // Idling delivers the three selections; the first and third pick the questions with ids 3
        // and 8, as checked at the end.
        shadowOf(Looper.getMainLooper()).idle();
        set.firstAnswerEdit.setText("李梅");
        // Only the first answer is filled, so saving must stop at the second question and say so.
        set.findViewById(R.id.sure_btn).performClick();
        waitFor(() -> app.getString(R.string.security_question_second).equals(latestToast()));

        set.secondAnswerEdit.setText("杭州");
        set.thirdAnswerEdit.setText("红色");
        set.findViewById(R.id.sure_btn).performClick();
        // Success closes the question screen, and the security screen reloads to show 已设置 with the
        // questions in the order they were set.
        waitFor(set::isFinishing);
        waitFor(() -> "已设置".equals(secure.securityQuestionText.getText().toString()));
        assertEquals("3", secure.questions.get(0).getQ());
        assertEquals("杭州", secure.questions.get(1).getA());
        assertEquals("8", secure.questions.get(2).getQ());
    }

    @Test
    public void passwordCheckGuardsTheQuestions() throws Exception {
        String me = registerAndLogin("13900000005", "pass5555", "小冯");
        // With questions already set, tapping the row must ask for the login password before
        // opening them.
        server.setSecurityQuestions(me, "2", "王强", "5", "实验小学", "9", "小李");
        SecureSettingActivity secure = fromMeTab(R.id.me_secure_setting, SecureSettingActivity.class);
        waitFor(() -> secure.hasQuestions);
        secure.securityQuestionText.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView password = dialog.findViewById(R.id.verify_dialog_password);
        TextView error = dialog.findViewById(R.id.verify_dialog_error);
        password.setText("pass0000");
        dialog.findViewById(R.id.verify_dialog_confirm).performClick();
        // A wrong password shows the error inside the dialog and opens nothing.
        assertEquals("密码有误，请重新输入", error.getText().toString());
        assertNull(next(secure));

        password.setText("pass5555");
        // Editing the password field hides the error again.
        assertEquals(View.GONE, error.getVisibility());
        dialog.findViewById(R.id.verify_dialog_confirm).performClick();
        assertFalse(dialog.isShowing());
        SecurityQuestionActivity set = follow(next(secure), SecurityQuestionActivity.class).get();
        // The screen fills in the stored answers after they arrive from the server, so the wait is
        // on one edit and the other is checked after it.
        waitFor(() -> "实验小学".equals(set.secondAnswerEdit.getText().toString()));
        assertEquals("王强", set.firstAnswerEdit.getText().toString());
    }

    @Test
    public void appLockAsksForItsCode() throws Exception {
        registerAndLogin("13900000006", "pass6666", "小陈");
        SecureSettingActivity secure = fromMeTab(R.id.me_secure_setting, SecureSettingActivity.class);
        ((SwitchButton) secure.findViewById(R.id.device_lock_switch)).toggle(false);
        ChangeDeviceLockPasswordActivity create = follow(next(secure), ChangeDeviceLockPasswordActivity.class).get();
        TextView code = create.findViewById(R.id.lock_code_edit);
        // The code is entered twice: a full first entry asks for it again, a differing second
        // reports a mismatch, and after that two equal entries make the save button visible.
        code.setText("123456");
        assertEquals(app.getString(R.string.lock_input_again), create.statusView.getText().toString());
        code.setText("654321");
        assertEquals(app.getString(R.string.lock_password_mismatch), create.statusView.getText().toString());
        code.setText("123456");
        code.setText("123456");
        View save = create.findViewById(R.id.lock_save);
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        // Saving closes the screen, stores a lock code and leaves the app unlocked for now.
        assertTrue(create.isFinishing());
        assertTrue(DeviceLock.hasPassword());
        assertFalse(DeviceLock.locked);

        // Five minutes of main-looper time run the handler set in resetLock; after that the app
        // must count as locked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(DeviceLock.locked);
        // Opening the main screen while locked and with a code stored starts the unlock screen
        // first.
        MainActivity main = open(MainActivity.class);
        Intent lock = next(main);
        assertEquals(DeviceLockActivity.class.getName(), lock.getComponent().getClassName());
        DeviceLockActivity unlock = follow(lock, DeviceLockActivity.class).get();
        TextView input = unlock.findViewById(R.id.lock_code_edit);
        // A wrong code gives a toast and keeps the screen open; the right code closes it as soon
        // as it is typed, with no button.
        input.setText("111111");
        waitFor(() -> app.getString(R.string.lock_password_wrong).equals(latestToast()));
        assertFalse(unlock.isFinishing());
        input.setText("123456");
        assertTrue(unlock.isFinishing());
        assertFalse(DeviceLock.locked);
    }

    @Test
    public void questionnaireNeedsEveryBox() throws Exception {
        registerAndLogin("13900000007", "pass7777", "小杨");
        QuestActivity quest = fromMeTab(R.id.me_quest, QuestActivity.class);
        // Finishing with no box ticked is refused with 请勾选.
        quest.findViewById(R.id.finishButton).performClick();
        waitFor(() -> "请勾选".equals(latestToast()));

        // on a short screen the rows are recycled: scrolled to the last row and back, every box is
        // shown again and the ticked one still ticked
        RecyclerView list = quest.recyclerView;
        // Measures and lays out the list at 1080 px wide and the given height, so RecyclerView
        // binds holders only for the rows that fit: a few at 200 px, all at 20000 px.
        java.util.function.IntConsumer layOut = height -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, height);
        };
        layOut.accept(200);
        ((CheckBox) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.select)).setChecked(true);
        // A scroll takes effect only at the next layout, so each scroll is followed by layOut.
        list.scrollToPosition(10);
        layOut.accept(200);
        list.scrollToPosition(0);
        layOut.accept(200);
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = list.getChildAt(i).findViewById(R.id.select);
            assertEquals(View.VISIBLE, box.getVisibility());
            // After recycling, only row 0 may be ticked: a ticked state carried over to another
            // row's view would fail here.
            assertEquals("row " + i, i == 0, box.isChecked());
        }

        // At this height every row is laid out, so findViewHolderForAdapterPosition finds a holder
        // for each of the first ten rows.
        layOut.accept(20000);
        for (int i = 0; i < 10; i++) {
            ((CheckBox) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.select)).setChecked(true);
        }
        quest.findViewById(R.id.finishButton).performClick();
        // Completion is written to the preference at once; the screen closes only after a second
        // of looper time.
        assertTrue(UiUtils.getBooleanPref(app, "questionnaire_investigation", false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(quest.isFinishing());
    }

    @Test
    public void logOutClearsTheLogin() throws Exception {
        registerAndLogin("13900000008", "pass8888", "小何");
        // Stores a lock code so the test can check that logging out removes it.
        UiUtils.saveString(app, "LOCK_PASSWORD", "e14fcd72fc01736928c70c08a0328de5");
        // Unlocked, so opening the main screen for the me tab does not start the lock screen
        // first.
        DeviceLock.locked = false;
        SettingActivity setting = fromMeTab(R.id.me_setting, SettingActivity.class);
        setting.findViewById(R.id.exit_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm text sits in the view with id dialog_cancel; the assertion pins that it
        // reads 确定.
        TextView sure = dialog.findViewById(R.id.dialog_cancel);
        assertEquals("确定", sure.getText().toString());
        sure.performClick();
        // Logging out goes to the welcome screen, closes the settings screen and clears the user,
        // the stored phone, the lock code and the connection; ConfigCenter's connectState must
        // then read -1.
        Intent welcome = next(setting);
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertTrue(setting.isFinishing());
        assertNull(AppSession.getCurrentUser(app));
        assertEquals("", LoginUserPrefs.getInstance(app).getTelephone(null));
        assertFalse(DeviceLock.hasPassword());
        assertFalse(MessageSender.isConnected());
        assertEquals(-1, ConfigCenter.getInstance().connectState);
    }
}
