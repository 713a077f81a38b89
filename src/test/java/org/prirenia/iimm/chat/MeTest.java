/*
 * Tests the me tab and the screens it leads to: profile, account id, real name, invite centre,
 * language, skin, font size, server config, privacy, notes, courses, chat background and
 * collections. Each test drives activities under Robolectric, following the intents they start,
 * against the stub server. It then checks what the server stores through raw HTTP calls, often
 * made with another user's token. fromMeTab and tap open screens and assert which screen was
 * started. call, tokenOf and download talk to the server directly. loginWithoutMainScreen logs in
 * without the main screen, so a test can prepare local state before opening it.
 */
package org.prirenia.iimm.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import app.chat.media.PrivacyStore;
import app.chat.media.ProgressDialogs;
import chat.audio.player.AudioPlayer;
import app.im.client.core.xmpp.ListenerRegistry;
import app.xmpp.MessageSender;
import app.chat.ui.DebouncedClickListener;
import app.chat.ui.ResultDialog;
import app.chat.util.ChatUtils;
import app.util.SkinTheme;
import app.util.UiUtils;
import app.ui.base.AppSession;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.account.WelcomeActivity;
import org.prirenia.iimm.chat.ui.me.AboutActivity;
import org.prirenia.iimm.chat.ui.me.BasicInfoEditActivity;
import org.prirenia.iimm.chat.ui.me.FontSizeActivity;
import org.prirenia.iimm.chat.ui.me.InviteCenterActivity;
import org.prirenia.iimm.chat.ui.me.LogActivity;
import org.prirenia.iimm.chat.ui.me.MyCollection;
import org.prirenia.iimm.chat.ui.me.PrivacySettingActivity;
import org.prirenia.iimm.chat.ui.note.NoteDetailActivity;
import org.prirenia.iimm.chat.ui.note.NoteEditActivity;
import org.prirenia.iimm.chat.ui.note.NoteListActivity;
import org.prirenia.iimm.chat.ui.me.PrivacyWhitelistActivity;
import org.prirenia.iimm.chat.ui.me.RealNameActivity;
import org.prirenia.iimm.chat.ui.me.SetAccountActivity;
import org.prirenia.iimm.chat.ui.me.SetConfigActivity;
import org.prirenia.iimm.chat.ui.me.SettingActivity;
import org.prirenia.iimm.chat.ui.me.SkinStore;
import org.prirenia.iimm.chat.ui.me.SwitchLanguage;
import org.prirenia.iimm.chat.ui.message.single.SetChatBackActivity;

/**
 * The me tab and settings: profile and avatar, account id, real name, invite centre and VIP,
 * language, skin and font size, server config, and the settings screen's tools.
 */
public class MeTest extends AppTestBase {
    /**
     * One shared HTTP client for the raw calls of the whole test class.
     */
    public final OkHttpClient http = new OkHttpClient();

    @Before
    public void reset() {
        // Resets the static last-click time, so a tap in this test is not measured against one
        // from an earlier test.
        DebouncedClickListener.lastClickTime = 0;
    }

    /** Opens the me tab and taps one of its rows; returns the screen it opened. */
    public <T extends Activity> T fromMeTab(int row, Class<T> screen) {
        MainActivity main = open(MainActivity.class);
        main.tabGroup.check(R.id.rb_tab_4);
        shadowOf(Looper.getMainLooper()).idle();
        // The empty loop only consumes pending started intents.
        while (next(main) != null) {
        }
        main.findViewById(row).performClick();
        Intent intent = next(main);
        // Fails straight away if the row opened some other screen than the one expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return follow(intent, screen).get();
    }

    /** Taps a row of a screen and opens the screen it starts. */
    public static <T extends Activity> T tap(Activity from, int row, Class<T> screen) {
        from.findViewById(row).performClick();
        Intent intent = next(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return follow(intent, screen).get();
    }

    /** A raw call to the server as another client would make it; returns the reply. */
    public JSONObject call(String path, String query) throws Exception {
        try (Response r = http.newCall(new Request.Builder().url(server.baseUrl() + path + "?" + query).build()).execute()) {
            return JSON.parseObject(r.body().string());
        }
    }

    /** Another user's token, from a plain login. */
    public String tokenOf(String phone, String password) throws Exception {
        // Reads data.access_token from the login reply; a refused login makes getJSONObject return
        // null and this throws.
        return call("login", "telephone=" + phone + "&password=" + password).getJSONObject("data").getString("access_token");
    }

    /**
     * Returns the body only for status 200 and null otherwise, so assertArrayEquals fails plainly
     * when the file is missing.
     */
    public byte[] download(String path) throws Exception {
        try (Response r = http.newCall(new Request.Builder().url(server.baseUrl() + path).build()).execute()) {
            return r.code() == 200 ? r.body().bytes() : null;
        }
    }

    /** Logs in an account already on the server, through the login screen. */
    public void loginWithoutMainScreen(String phone, String password) throws Exception {
        // The config is fetched first, as the login screen is opened directly instead of through
        // the splash screen.
        fetchConfig();
        org.prirenia.iimm.chat.ui.account.LoginActivity login = open(org.prirenia.iimm.chat.ui.account.LoginActivity.class);
        login.phoneEdit.setText(phone);
        login.passwordEdit.setText(password);
        login.findViewById(R.id.login_btn).performClick();
        org.robolectric.android.controller.ActivityController<org.prirenia.iimm.chat.ui.account.DataDownloadActivity> download =
                follow(waitForNext(login), org.prirenia.iimm.chat.ui.account.DataDownloadActivity.class);
        // DataDownloadActivity finishes once its download is done; the main screen is never opened
        // here.
        waitFor(() -> download.get().isFinishing());
    }

    public void clickDialogButton(int which) {
        // The latest dialog must be an androidx AlertDialog, or the cast throws.
        Dialog d = ShadowDialog.getLatestDialog();
        ((AlertDialog) d).getButton(which).performClick();
        // Idles the main looper so the work the button posted runs before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void meTabOpensEachScreen() throws Exception {
        registerAndLogin("13800000001", "pass1234", "小林");
        MainActivity main = open(MainActivity.class);
        main.tabGroup.check(R.id.rb_tab_4);
        shadowOf(Looper.getMainLooper()).idle();
        // The me_info row shows the logged-in nickname.
        String shown = visibleText(main.findViewById(R.id.me_info));
        assertTrue(shown.contains("小林"));
        fromMeTab(R.id.me_info, BasicInfoEditActivity.class);
        fromMeTab(R.id.me_invite, InviteCenterActivity.class);
        fromMeTab(R.id.me_real_name, RealNameActivity.class);
        SettingActivity setting = fromMeTab(R.id.me_setting, SettingActivity.class);
        tap(setting, R.id.switch_language, SwitchLanguage.class);
        tap(setting, R.id.skin_rl, SkinStore.class);
        tap(setting, R.id.font_size_rl, FontSizeActivity.class);
        tap(setting, R.id.log_rl, LogActivity.class);
        tap(setting, R.id.set_config_rl, SetConfigActivity.class);
        AboutActivity about = tap(setting, R.id.about_us_rl, AboutActivity.class);
        // The about screen shows the version as 版本 1.0.
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());
    }

    @Test
    public void editProfileAndAvatarReachFriends() throws Exception {
        String me = registerAndLogin("13800000002", "pass1234", "小林");
        String friend = server.register("13800000003", "pass5678", "老王");
        server.makeFriends(me, friend);
        BasicInfoEditActivity edit = fromMeTab(R.id.me_info, BasicInfoEditActivity.class);

        edit.findViewById(R.id.avatar_rl).performClick();
        // The avatar row asks for content with ACTION_GET_CONTENT; the result is delivered by hand
        // with receiveResult.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = new File(app.getCacheDir(), "picked.png");
        // These bytes are compared byte for byte with the stored avatar further down.
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};
        Files.write(png.toPath(), image);
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor(() -> "头像更新成功".equals(latestToast()));
        // a refusal whose code begins with 1 is a failure
        server.routes.put("uploadAvatar", req -> {
            throw new stubserver.StubServer.Fail(1001, "头像太大");
        });
        edit.findViewById(R.id.avatar_rl).performClick();
        // The second pick reuses the same file; only the failing route makes it fail.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor(() -> "头像上传失败".equals(latestToast()));

        edit.nameEdit.setText("林小姐");
        edit.findViewById(R.id.sex_woman).performClick();
        edit.birthdayText.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so month 4 is May and the text becomes 1995-05-20.
        date.updateDate(1995, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1995-05-20", edit.birthdayText.getText().toString());
        edit.areaText.performClick();
        AlertDialog area = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = area.getListView();
        // The test expects item 8 of the area list to be 上海, and the server to store it as
        // provinceId 9.
        list.performItemClick(null, 8, 8);
        assertEquals("上海", edit.areaText.getText().toString());
        edit.findViewById(R.id.save_btn).performClick();
        // Saving finishes the screen once the server accepts it, and the local session's user is
        // updated.
        waitFor(edit::isFinishing);
        assertEquals("林小姐", AppSession.getInstance(app).user.getNickName());

        // The friend's token reads the profile as another client would.
        String token = tokenOf("13800000003", "pass5678");
        JSONObject seen = call("userGet", "access_token=" + token + "&userId=" + me).getJSONObject("data");
        assertEquals("林小姐", seen.getString("nickName"));
        // Choosing sex_woman is stored as sex 0.
        assertEquals(0, seen.getIntValue("sex"));
        assertEquals(9, seen.getIntValue("provinceId"));
        // The birthday is kept in seconds, so it is multiplied by 1000 for Date and formatted as
        // yyyy-MM-dd.
        assertEquals("1995-05-20", new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                .format(new java.util.Date(seen.getLongValue("birthday") * 1000)));
        // The avatar at avatar/o/<id>.jpg keeps the bytes of the first upload, since the second
        // one failed.
        assertArrayEquals(image, download("avatar/o/" + me + ".jpg"));

        // An empty name is refused on the screen, and by the server for any client.
        BasicInfoEditActivity again = fromMeTab(R.id.me_info, BasicInfoEditActivity.class);
        // A name of only spaces counts as empty on the screen.
        again.nameEdit.setText("  ");
        again.findViewById(R.id.save_btn).performClick();
        waitFor(() -> "请输入昵称".equals(latestToast()));
        String myToken = AppSession.getInstance(app).selfStatus.accessToken;
        // %20 sends one space; the server refuses it with its own message.
        assertEquals("昵称不能为空", call("userUpdate", "access_token=" + myToken + "&nickName=%20").getString("resultMsg"));
    }

    @Test
    public void accountIdIsSetOnce() throws Exception {
        String me = registerAndLogin("13800000004", "pass1234", "小林");
        BasicInfoEditActivity edit = fromMeTab(R.id.me_info, BasicInfoEditActivity.class);
        edit.accountText.performClick();
        // The account row opens SetAccountActivity for a result; the intent is kept so the result
        // can be fed back to the edit screen.
        Intent intent = shadowOf(edit).getNextStartedActivityForResult().intent;
        SetAccountActivity set = follow(intent, SetAccountActivity.class).get();
        // 12ab is refused: the account must be 6 digits.
        set.accountEdit.setText("12ab");
        set.findViewById(R.id.sure_btn).performClick();
        waitFor(() -> "请输入6位数字账号".equals(latestToast()));
        // the spaces around the typed account are dropped
        set.accountEdit.setText(" 135790 ");
        set.findViewById(R.id.sure_btn).performClick();
        waitFor(set::isFinishing);
        assertEquals("135790", shadowOf(set).getResultIntent().getStringExtra("account"));
        assertEquals("135790", AppSession.getInstance(app).user.getAccount());
        // Robolectric does not pass the result back by itself, so it is handed to the edit screen
        // here.
        shadowOf(edit).receiveResult(intent, Activity.RESULT_OK, shadowOf(set).getResultIntent());
        assertEquals("135790", edit.accountText.getText().toString());
        // Leaving the edit screen after a change returns RESULT_OK to its caller.
        edit.findViewById(R.id.tv_title_left).performClick();
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The local UserDao row, the session and the server all hold the new account.
        assertEquals("135790", org.prirenia.iimm.chat.db.dao.UserDao.getInstance().getUserByUserId(me).getAccount());
        String token = tokenOf("13800000004", "pass1234");
        assertEquals("135790", call("userGet", "access_token=" + token).getJSONObject("data").getString("account"));

        BasicInfoEditActivity edit2 = fromMeTab(R.id.me_info, BasicInfoEditActivity.class);
        edit2.accountText.performClick();
        // With an account already set, the edit screen refuses before opening the set screen.
        waitFor(() -> "账号只能设置一次".equals(latestToast()));
        // Clears earlier toasts so the next wait cannot match the one just shown.
        org.robolectric.shadows.ShadowToast.reset();
        // The set screen opened directly still sends its request; the refusal keeps it open and
        // leaves the server's account at 135790.
        SetAccountActivity second = open(SetAccountActivity.class);
        second.accountEdit.setText("246800");
        second.findViewById(R.id.sure_btn).performClick();
        waitFor(() -> "账号只能设置一次".equals(latestToast()) && !second.isFinishing());
        assertEquals("135790", call("userGet", "access_token=" + token).getJSONObject("data").getString("account"));
    }

    @Test
    public void realNameWithIdPhotos() throws Exception {
        String me = registerAndLogin("13800000005", "pass1234", "小林");
        RealNameActivity real = fromMeTab(R.id.me_real_name, RealNameActivity.class);
        real.nameInput.setText("张三");
        real.idNumberInput.setText("11010519900307123X");
        real.findViewById(R.id.submit_button).performClick();
        // Submitting without ID photos is refused on the screen, and the server gives the same
        // message for made-up photo URLs.
        waitFor(() -> "请先上传身份证照片".equals(latestToast()));
        String token = AppSession.getInstance(app).selfStatus.accessToken;
        assertEquals("请先上传身份证照片", call("addRealName", "access_token=" + token
                + "&name=x&idcard=11010519900307123X&idcardUrl=a&idcardBackUrl=b").getString("resultMsg"));

        // a crop app on the phone; the front is taken by the camera, the back picked from the album
        android.content.ComponentName cropApp = new android.content.ComponentName("com.example.gallery", "com.example.gallery.Crop");
        android.content.IntentFilter crops = new android.content.IntentFilter("com.android.camera.action.CROP");
        crops.addDataType("image/*");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cropApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cropApp, crops);
        File album = new File(app.getFilesDir(), "id_back.jpg");
        Files.write(album.toPath(), new byte[]{4, 5, 6});
        // a pick that is cancelled crops nothing
        real.findViewById(R.id.id_image_front).performClick();
        Intent cancelled = shadowOf(real).getNextStartedActivityForResult().intent;
        // Clears the pick just taken out, so the assertNull checks only what receiveResult
        // started.
        shadowOf(real).clearNextStartedActivities();
        shadowOf(real).receiveResult(cancelled, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(real).getNextStartedActivityForResult());
        for (int side : new int[]{R.id.id_image_front, R.id.id_image_back}) {
            real.findViewById(side).performClick();
            Intent pick = shadowOf(real).getNextStartedActivityForResult().intent;
            // The camera target is the screen's cameraUri; for the front the camera's file is
            // written here and the result carries no data, while for the back the album file comes
            // in the result's data.
            File shot = new File(real.cameraUri.getPath());
            shot.getParentFile().mkdirs();
            if (side == R.id.id_image_front) {
                Files.write(shot.toPath(), new byte[]{9});
            }
            shadowOf(real).receiveResult(pick, Activity.RESULT_OK, side == R.id.id_image_front ? null : new Intent().setData(Uri.fromFile(album)));
            Intent crop = shadowOf(real).getNextStartedActivityForResult().intent;
            // The image to crop is handed over through the app's own fileProvider authority.
            assertEquals(app.getPackageName() + ".fileProvider", crop.getData().getAuthority());
            // the crop app writes its result where it was asked to
            Files.write(new File(((Uri) crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), new byte[]{1, 2, 3});
            shadowOf(real).receiveResult(crop, Activity.RESULT_OK, new Intent());
            // frontUrl or backUrl is set once the cropped file has been uploaded.
            waitFor(() -> (side == R.id.id_image_front ? real.frontUrl : real.backUrl) != null);
        }
        // a network error says so and lets the screen go
        server.unavailable = true;
        // Resets the click timer before each submit, so the second tap is not swallowed.
        UiUtils.lastClickTime = 0;
        real.findViewById(R.id.submit_button).performClick();
        waitFor(() -> String.valueOf(latestToast()).endsWith("(1001)"));
        assertFalse(ProgressDialogs.isShowing());
        server.unavailable = false;
        UiUtils.lastClickTime = 0;
        real.findViewById(R.id.submit_button).performClick();
        waitFor(() -> "添加认证成功".equals(latestToast()));
        // The stub keeps the real-name record per user, with the ID number as sent.
        assertEquals("11010519900307123X", server.me.realNames.get(me).getString("idcard"));
        // The back photo URL points at the stub server, and the file there holds the bytes the
        // crop app wrote.
        assertArrayEquals(new byte[]{1, 2, 3}, download(real.backUrl.substring(server.baseUrl().length())));
    }

    @Test
    public void invitesBuyVipLevel() throws Exception {
        String me = registerAndLogin("13800000006", "pass1234", "小林");
        InviteCenterActivity invite = fromMeTab(R.id.me_invite, InviteCenterActivity.class);
        // Waits for the invite code to load before exchanging.
        waitFor(() -> invite.codeText.length() > 0);
        // Each exchange is confirmed with the dialog's positive button.
        invite.findViewById(R.id.vip_exchange_btn).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // With no invites the server refuses and says 3 more are needed, and the VIP level stays
        // 0.
        waitFor(() -> "邀请人数不足，还需邀请3人".equals(latestToast()));
        assertEquals(0, server.me.vip(me));

        for (int i = 0; i < 3; i++) {
            // Registers three friends with phones 13800000100 to 13800000102, each marked as
            // invited by this user.
            server.me.invitedBy(server.register("1380000010" + i, "pass1234", "朋友" + i), me);
        }
        invite.findViewById(R.id.vip_exchange_btn).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "兑换成功，当前VIP等级1".equals(latestToast()));
        // The screen shows VIP1 and lists the three invited users.
        waitFor(() -> "VIP1".contentEquals(invite.vipText.getText()) && invite.invited.size() == 3);
        assertEquals("3人", invite.countText.getText().toString());
        assertEquals(1, server.me.vip(me));
        assertEquals(1, AppSession.getInstance(app).user.getVip());
    }

    @Test
    public void languageSkinAndFontSizeAreKept() throws Exception {
        registerAndLogin("13800000007", "pass1234", "小林");
        SettingActivity setting = fromMeTab(R.id.me_setting, SettingActivity.class);
        SwitchLanguage language = tap(setting, R.id.switch_language, SwitchLanguage.class);
        ListView languages = language.findViewById(R.id.language_list);
        String before = ChatUtils.getCurrentLanguage(app);
        // Item 1 picked and then cancelled leaves the language as it was; item 2 confirmed sets
        // en.
        languages.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        assertEquals(before, ChatUtils.getCurrentLanguage(app));
        languages.performItemClick(null, 2, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertEquals("en", ChatUtils.getCurrentLanguage(app));
        assertEquals("en", language.currentLanguage);

        SkinStore skin = tap(setting, R.id.skin_rl, SkinStore.class);
        ((ListView) skin.findViewById(R.id.skin_list)).performItemClick(null, 3, 3);
        // Picking skin 3 restarts the main screen.
        assertEquals(MainActivity.class.getName(), next(skin).getComponent().getClassName());
        // Drops the in-memory theme so the assertion checks the kept choice rather than that
        // field.
        SkinTheme.currentTheme = null;
        assertEquals(SkinTheme.themes.get(3), SkinTheme.getTheme(app));

        FontSizeActivity font = tap(setting, R.id.font_size_rl, FontSizeActivity.class);
        // a tap on the slider's last point sets the largest size
        org.prirenia.iimm.chat.view.ControlFontSize slider = font.findViewById(R.id.control_font);
        // The last point of the slider gives the largest size.
        tapPoint(slider, slider.points.size() - 1);
        // Text size is in pixels, so dividing by scaledDensity gives 18 sp.
        assertEquals(18f, font.sampleText.getTextSize() / font.getResources().getDisplayMetrics().scaledDensity, 0.01);
        font.findViewById(R.id.tv_title_right).performClick();
        FontSizeActivity reopened = tap(setting, R.id.font_size_rl, FontSizeActivity.class);
        // The reopened screen reads back the kept size as type 4.
        assertEquals(4, reopened.fontSizeType);
    }

    @Test
    public void serverConfigSwitchesAndRestarts() throws Exception {
        registerAndLogin("13800000008", "pass1234", "小林");
        SettingActivity setting = fromMeTab(R.id.me_setting, SettingActivity.class);
        SetConfigActivity config = tap(setting, R.id.set_config_rl, SetConfigActivity.class);
        // The config screen starts out showing the current server address.
        assertEquals(server.baseUrl(), config.configInput.getText().toString());
        config.configInput.setText("ftp://nowhere");
        config.findViewById(R.id.config_save).performClick();
        waitFor(() -> "请输入以http://或https://开头的地址".equals(latestToast()));

        // A second stub server on port 0 gets any free port, so the app can be switched to a real
        // other address.
        stubserver.StubServer other = stubserver.StubServer.start(0);
        try {
            other.register("13800000009", "pass1234", "别处");
            config.configInput.setText(other.baseUrl());
            config.findViewById(R.id.config_save).performClick();
            ((app.chat.ui.SimpleConfirmDialog) ShadowDialog.getLatestDialog()).confirmView.performClick();
            Intent restart = next(config);
            assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());
            assertEquals(other.baseUrl(), UiUtils.getStringPref(app, "config_host"));
            // a start from the launcher asks for the new server's config, not the old server's login
            org.prirenia.iimm.chat.ui.SplashActivity splash = open(org.prirenia.iimm.chat.ui.SplashActivity.class);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
            assertEquals(WelcomeActivity.class.getName(), next(splash).getComponent().getClassName());
            // The next start fetches the config of the new server and logs in there.
            server.stop();
            server = other;
            registerAndLogin("13800000010", "pass1234", "新号");
            assertEquals(server.baseUrl(), AppSession.getInstance(app).getConfig().apiUrl);
            SetConfigActivity back = open(SetConfigActivity.class);
            // Only the new address is in the saved list, and clearing it leaves the adapter empty.
            assertEquals(1, back.configOptions.size());
            back.findViewById(R.id.config_clear).performClick();
            assertEquals(0, back.adapter.getCount());
        } finally {
            // Stops the second server only when the swap above did not happen; once swapped it is
            // the test's server.
            if (server != other) {
                other.stop();
            }
        }
    }

    @Test
    public void settingsClearUpdateAndLog() throws Exception {
        registerAndLogin("13800000011", "pass1234", "小林");
        SettingActivity setting = fromMeTab(R.id.me_setting, SettingActivity.class);
        File cached = new File(app.getCacheDir(), "old.tmp");
        // A 100-byte file in the cache dir, which clearing the cache must delete.
        Files.write(cached.toPath(), new byte[100]);
        setting.findViewById(R.id.clear_cache_rl).performClick();
        waitFor(() -> !cached.exists() && "操作成功".equals(latestToast()));

        setting.findViewById(R.id.chat_history_empty).performClick();
        ((app.chat.ui.SimpleConfirmDialog) ShadowDialog.getLatestDialog()).confirmView.performClick();
        waitFor(() -> "删除成功".equals(latestToast()));

        // Version 1 on the server means no update; raising versionNum to 2 makes the next check
        // offer one.
        setting.findViewById(R.id.check_update_rl).performClick();
        waitFor(() -> "已是最新版本".equals(latestToast()));
        server.me.versionNum = 2;
        setting.findViewById(R.id.check_update_rl).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Accepting the update opens the app.apk address on the server.
        assertEquals(server.baseUrl() + "app.apk", next(setting).getData().toString());

        // An error reported now must show up in the log screen.
        ChatUtils.reportError("测试错误");
        LogActivity log = tap(setting, R.id.log_rl, LogActivity.class);
        waitFor(() -> log.logContainer.getChildCount() > 0);
        assertTrue(visibleText(log.logContainer).contains("测试错误"));
    }

    @Test
    public void privacySettingsAreAppliedByTheServer() throws Exception {
        // Three users: a friend, a stranger and the user under test, who logs in without the main
        // screen.
        String friend = server.register("13800000012", "pass5678", "老王");
        String stranger = server.register("13800000013", "pass5678", "路人");
        String me = server.register("13800000014", "pass1234", "小林");
        server.makeFriends(me, friend);
        loginWithoutMainScreen("13800000014", "pass1234");
        String myToken = AppSession.getInstance(app).selfStatus.accessToken;
        String strangerToken = tokenOf("13800000013", "pass5678");
        SettingActivity setting = fromMeTab(R.id.me_setting, SettingActivity.class);
        PrivacySettingActivity privacy = tap(setting, R.id.privacy_rl, PrivacySettingActivity.class);
        // Waits for the privacy settings to load; the first switch starts checked.
        waitFor(privacy.settingSwitch1::isChecked);

        // Not to be found by phone number: the server refuses such a request, others still wait for approval.
        privacy.findViewById(R.id.privacy_add_via).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "二维码、名片、群组、昵称搜索".contentEquals(privacy.addViaText.getText()));
        // The server stores the allowed sources as 1,2,3,5.
        assertEquals("1,2,3,5", call("privacySetting", "access_token=" + myToken).getJSONObject("data").getString("friendFromList"));
        String ask = "access_token=" + strangerToken + "&toUserId=" + me + "&fromAddType=";
        // A friend request with fromAddType 4 is refused, while one with 5 gets type 1.
        assertEquals("对方已设置不允许通过此方式添加好友", call("attention", ask + 4).getString("resultMsg"));
        assertEquals(1, call("attention", ask + 5).getJSONObject("data").getIntValue("type"));
        // Without verification the next request makes friends at once.
        privacy.settingSwitch1.setChecked(false);
        waitFor(() -> PrivacyStore.getPrivacySetting(app).getFriendsVerify() == 0);
        assertEquals(0, call("privacySetting", "access_token=" + myToken).getJSONObject("data").getIntValue("friendsVerify"));
        // With verification off, the same request gets type 2.
        assertEquals(2, call("attention", ask + 5).getJSONObject("data").getIntValue("type"));

        privacy.findViewById(R.id.privacy_sync_days).performClick();
        // Option 4 of the sync-days dialog is 7 days, stored as chatSyncTimeLen 7.
        ShadowDialog.getLatestDialog().findViewById(R.id.option_4).performClick();
        waitFor(() -> "7天".contentEquals(privacy.syncDaysText.getText()));
        assertEquals(7, call("privacySetting", "access_token=" + myToken).getJSONObject("data").getIntValue("chatSyncTimeLen"));

        // Phone number for friends only, never for 老王.
        privacy.findViewById(R.id.privacy_telephone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_option_first).performClick();
        // The first option sets the phone number to friends only, stored as showTelephone 1.
        waitFor(() -> "仅好友".contentEquals(privacy.telephoneRow.view.getText()));
        privacy.findViewById(R.id.privacy_telephone).performClick();
        // The second option opens the list screen for noShowTelephoneList.
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_list_second).performClick();
        Intent intent = next(privacy);
        assertEquals("noShowTelephoneList", intent.getStringExtra("KEY_LIST_TYPE"));
        PrivacyWhitelistActivity list = follow(intent, PrivacyWhitelistActivity.class).get();
        waitFor(() -> list.sortAdapter.getCount() > 0);
        // Finds the friend's position by user id, since the sorted order is not fixed.
        for (int i = 0; i < list.allFriends.size(); i++) {
            if (friend.equals(list.allFriends.get(i).value.getUserId())) {
                list.listView.performItemClick(null, i, i);
            }
        }
        assertEquals("已选择1人", list.titleCountText.getText().toString());
        list.confirmButton.performClick();
        waitFor(list::isFinishing);
        // The server stores the hidden list as a JSON array with just the friend's id, and the
        // local PrivacyStore holds the same list.
        JSONObject settings = call("privacySetting", "access_token=" + myToken).getJSONObject("data");
        assertEquals(1, settings.getIntValue("showTelephone"));
        assertEquals("[\"" + friend + "\"]", settings.getJSONArray("noShowTelephoneList").toJSONString());
        assertEquals(java.util.Collections.singletonList(friend),
                PrivacyStore.getPrivacySetting(app).getNoShowTelephoneList());
    }

    @Test
    public void privacySettingsLeadToTheBlacklist() throws Exception {
        String friend = server.register("13800000017", "pass5678", "老王");
        String me = server.register("13800000016", "pass1234", "小林");
        server.makeFriends(me, friend);
        loginWithoutMainScreen("13800000016", "pass1234");
        // Marks the friend with status -1 in the local FriendDao before the screens open; the
        // blacklist screen then lists them.
        org.prirenia.iimm.chat.db.dao.FriendDao.getInstance().updateFriendStatus(me, friend, -1);
        SettingActivity setting = fromMeTab(R.id.me_setting, SettingActivity.class);
        PrivacySettingActivity privacy = tap(setting, R.id.privacy_rl, PrivacySettingActivity.class);
        org.prirenia.iimm.chat.ui.contacts.BlackActivity black =
                tap(privacy, R.id.privacy_blacklist, org.prirenia.iimm.chat.ui.contacts.BlackActivity.class);
        waitFor(() -> visibleText(black.findViewById(R.id.black_list)).contains("老王"));
    }

    @Test
    public void notesWithImagesAreWrittenViewedEditedAndDeleted() throws Exception {
        registerAndLogin("13800000015", "pass1234", "小林");
        NoteListActivity list = fromMeTab(R.id.me_note, NoteListActivity.class);
        // Adding a note opens the edit screen for a result, so the list can reload when it comes
        // back.
        list.findViewById(R.id.iv_add).performClick();
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        NoteEditActivity edit = follow(add, NoteEditActivity.class).get();
        edit.titleInput.setText("周末");
        edit.findViewById(R.id.tv_option).performClick();
        // Saving with a title but no content is refused.
        waitFor(() -> "请输入笔记内容".equals(latestToast()));
        edit.contentInput.setText("去爬山");

        // The image comes through the picker library's album, which asks the system picker.
        edit.photoGrid.performItemClick(null, 0, 0);
        // The photo grid opens the album screen, which in turn starts the system picker with
        // ACTION_GET_CONTENT.
        Intent album = shadowOf(edit).getNextStartedActivityForResult().intent;
        Activity picker = follow(album, com.huantansheng.easyphotos.ui.EasyPhotosActivity.class).get();
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());
        File png = new File(app.getCacheDir(), "hill.png");
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 9, 8, 7};
        Files.write(png.toPath(), image);
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The picker's result is handed on to the edit screen, which then holds one selected
        // photo.
        shadowOf(edit).receiveResult(album, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(1, edit.selectedPhotos.size());
        edit.findViewById(R.id.tv_option).performClick();
        waitFor(edit::isFinishing);
        // The list reloads after the edit screen's result and shows the one new note.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        waitFor(() -> list.adapter.getData().size() == 1);
        // The note's images field is a JSON array; originalUrl of the first points at the uploaded
        // file on the stub server.
        String url = JSON.parseArray(list.adapter.getData().get(0).body.images).getJSONObject(0).getString("originalUrl");
        assertArrayEquals(image, download(url.substring(server.baseUrl().length())));

        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.news_list_recycler_view);
        // Measuring and laying out the RecyclerView creates the view holders the clicks below
        // need; the size is arbitrary.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.note_view).performClick();
        NoteDetailActivity detail = follow(next(list), NoteDetailActivity.class).get();
        // The detail screen shows the title, and the test expects three child views in its
        // container.
        waitFor(() -> "周末".contentEquals(detail.titleView.getText()) && detail.container.getChildCount() == 3);

        // A tap on the row itself opens the edit screen, which already holds the note's one online
        // image.
        row.performClick();
        Intent editAgain = shadowOf(list).getNextStartedActivityForResult().intent;
        NoteEditActivity second = follow(editAgain, NoteEditActivity.class).get();
        assertEquals(1, second.onlineImages.size());
        second.contentInput.setText("去爬山，带伞");
        second.findViewById(R.id.tv_option).performClick();
        waitFor(second::isFinishing);
        shadowOf(list).receiveResult(editAgain, Activity.RESULT_OK, null);
        waitFor(() -> "去爬山，带伞".equals(list.adapter.getData().get(0).body.text));
        // Editing the text keeps the single image.
        assertEquals(1, JSON.parseArray(list.adapter.getData().get(0).body.images).size());

        // Another user can't reach the note; its owner deletes it.
        String noteId = list.adapter.getData().get(0).noteId;
        server.register("13800000016", "pass5678", "老王");
        // Another user deleting the note gets 笔记不存在, as if it did not exist.
        assertEquals("笔记不存在", call("noteDelete", "access_token=" + tokenOf("13800000016", "pass5678") + "&noteId=" + noteId).getString("resultMsg"));
        // Lays the list out again so position 0 is bound to the current data.
        rows.layout(0, 0, 480, 800);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.note_delete).performClick();
        waitFor(() -> list.adapter.getData().isEmpty());
        String token = AppSession.getInstance(app).selfStatus.accessToken;
        assertEquals(0, call("noteList", "access_token=" + token).getJSONArray("data").size());

        // Pages of ten.
        for (int i = 0; i < 11; i++) {
            call("noteAdd", "access_token=" + token + "&title=t" + i + "&text=x");
        }
        list.refreshLayout.setRefreshing(true);
        new app.note.NoteListRefreshListener(list).onRefresh();
        // A refresh loads the first page of 10, and loadNotes adds the 11th.
        waitFor(() -> list.adapter.getData().size() == 10);
        list.loadNotes();
        waitFor(() -> list.adapter.getData().size() == 11);
        // The first note added comes last.
        assertEquals("t0", list.adapter.getData().get(10).body.title);
    }

    @Test
    public void chatBackgroundIsSetForOneChat() throws Exception {
        String me = server.register("13800000017", "pass1234", "小林");
        String friend = server.register("13800000018", "pass5678", "老王");
        server.makeFriends(me, friend);
        loginWithoutMainScreen("13800000017", "pass1234");
        // Opens the friend's profile straight from an intent built on the main screen.
        MainActivity main = open(MainActivity.class);
        org.prirenia.iimm.chat.ui.other.BasicInfoActivity info = follow(new Intent(main,
                org.prirenia.iimm.chat.ui.other.BasicInfoActivity.class).putExtra("userId", friend),
                org.prirenia.iimm.chat.ui.other.BasicInfoActivity.class).get();
        waitFor(() -> info.user != null);
        info.settingsRow.performClick();
        Activity settings = follow(next(info), org.prirenia.iimm.chat.ui.message.single.PersonSettingActivity.class).get();
        SetChatBackActivity back = tap(settings, R.id.rl_chat_background, SetChatBackActivity.class);
        back.findViewById(R.id.chat_back_album).performClick();
        Intent pick = shadowOf(back).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = new File(app.getCacheDir(), "sea.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            // A real 4×4 PNG, so the picked image can be decoded.
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(back).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Picking an album image sets the background and shows it in the preview.
        waitFor(() -> "聊天背景已设置".equals(latestToast()));
        assertNotNull(((android.widget.ImageView) back.findViewById(R.id.chat_back_preview)).getDrawable());

        org.prirenia.iimm.chat.bean.Friend chat = org.prirenia.iimm.chat.db.dao.FriendDao.getInstance().getFriend(me, friend);
        org.prirenia.iimm.chat.ui.message.ChatActivity open = follow(new Intent(main,
                org.prirenia.iimm.chat.ui.message.ChatActivity.class).putExtra("friend", chat),
                org.prirenia.iimm.chat.ui.message.ChatActivity.class).get();
        // A chat opened afterwards shows the background behind its message list.
        assertNotNull(open.refreshLayout.getBackground());
        // Back to the default: the chat shows no image.
        back.findViewById(R.id.chat_back_default).performClick();
        // After going back to the default, a chat built from the same intent has no background.
        assertEquals(null, follow(open.getIntent(), org.prirenia.iimm.chat.ui.message.ChatActivity.class).get().refreshLayout.getBackground());
    }

    @Test
    public void courseIsRecordedRenamedTrimmedAndSent() throws Exception {
        String me = server.register("13800000019", "pass1234", "小林");
        String friend = server.register("13800000020", "pass5678", "老王");
        server.makeFriends(me, friend);
        loginWithoutMainScreen("13800000019", "pass1234");
        MainActivity main = open(MainActivity.class);
        org.prirenia.iimm.chat.ui.message.ChatActivity chat = follow(new Intent(main, org.prirenia.iimm.chat.ui.message.ChatActivity.class)
                .putExtra("friend", org.prirenia.iimm.chat.db.dao.FriendDao.getInstance().getFriend(me, friend)),
                org.prirenia.iimm.chat.ui.message.ChatActivity.class).get();
        String token = AppSession.getInstance(app).selfStatus.accessToken;
        // The first tap starts recording a course; the two messages sent then become its content.
        chat.findViewById(R.id.chat_course_record).performClick();
        for (String text : new String[]{"第一节", "第二节"}) {
            chat.chatBottomView.mChatEdit.setText(text);
            chat.findViewById(R.id.chat_send_btn).performClick();
        }
        // Waits until the server's history holds both messages.
        waitFor(() -> call("chatHistory", "access_token=" + token + "&withUserId=" + friend).getJSONArray("data").size() == 2);
        // The second tap ends the recording and asks for the course name.
        chat.findViewById(R.id.chat_course_record).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.content)).setText("入门课");
        name.findViewById(R.id.course_name_sure).performClick();
        waitFor(() -> "课程创建成功".equals(latestToast()));

        org.prirenia.iimm.chat.course.LocalCourseActivity courses = fromMeTab(R.id.me_course, org.prirenia.iimm.chat.course.LocalCourseActivity.class);
        waitFor(() -> courses.courseList.size() == 1);
        ListView list = courses.listView.getRefreshableView();
        courses.adapter.getView(0, null, list).findViewById(R.id.course_rename).performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        // Finds the rename input inside the dialog's view tree.
        EditText input = firstEditText(rename.getWindow().getDecorView());
        input.setText("进阶课");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "进阶课".equals(courses.courseList.get(0).getCourseName()));

        // A message deleted on the course page leaves the course on the server.
        list.performItemClick(null, 0, 0);
        org.prirenia.iimm.chat.course.CourseDateilsActivity detail = follow(next(courses), org.prirenia.iimm.chat.course.CourseDateilsActivity.class).get();
        waitFor(() -> detail.chatMessages.size() == 2);
        // Calls the long-click handler directly and then picks item 1 of its menu, which deletes
        // the message.
        detail.chatContentView.handler.onItemLongClick(null, null, detail.chatMessages.get(0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        waitFor(() -> detail.chatMessages.size() == 1);
        String courseId = courses.courseList.get(0).getCourseId();
        // The course on the server keeps only the one remaining message, and another user gets
        // 课程不存在.
        assertEquals(1, call("courseGet", "access_token=" + token + "&courseId=" + courseId).getJSONArray("data").size());
        assertEquals("课程不存在", call("courseGet", "access_token=" + tokenOf("13800000020", "pass5678") + "&courseId=" + courseId).getString("resultMsg"));

        // Sent to the friend: its message reaches them as a new message.
        detail.findViewById(R.id.tv_title_right).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        org.prirenia.iimm.chat.course.SelectFriendsActivity select = follow(pick, org.prirenia.iimm.chat.course.SelectFriendsActivity.class).get();
        ListView friends = select.findViewById(R.id.course_friend_list);
        for (int i = 0; i < select.friends.size(); i++) {
            if (friend.equals(select.friends.get(i).getUserId())) {
                // Ticks only the friend, found by user id in the list of friends.
                friends.performItemClick(friends, i, i);
            }
        }
        select.friendPopup.firstButton.performClick();
        // Hands the selection back to the course screen, which then sends the course.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        waitFor(() -> "课程已发送".equals(latestToast()));
        String friendToken = tokenOf("13800000020", "pass5678");
        // The friend's history holds the two recorded messages plus the course, 3 in all.
        waitFor(() -> call("chatHistory", "access_token=" + friendToken + "&withUserId=" + me).getJSONArray("data").size() == 3);

        courses.adapter.getView(0, null, list).findViewById(R.id.course_delete).performClick();
        waitFor(() -> courses.courseList.isEmpty());
    }

    @Test
    public void aMessageCollectedInAChatIsSentBackListedAndDeletedInTheCollections() throws Exception {
        String me = server.register("13800000021", "pass1234", "小林");
        String friend = server.register("13800000022", "pass5678", "老王");
        server.makeFriends(me, friend);
        loginWithoutMainScreen("13800000021", "pass1234");
        MainActivity main = open(MainActivity.class);
        org.prirenia.iimm.chat.ui.message.ChatActivity chat = follow(new Intent(main, org.prirenia.iimm.chat.ui.message.ChatActivity.class)
                .putExtra("friend", org.prirenia.iimm.chat.db.dao.FriendDao.getInstance().getFriend(me, friend)),
                org.prirenia.iimm.chat.ui.message.ChatActivity.class).get();
        chat.chatBottomView.mChatEdit.setText("值得收藏");
        chat.findViewById(R.id.chat_send_btn).performClick();
        waitFor(() -> ChatTest.shown(chat).contains("值得收藏") && chat.contentView.findViewHolderForAdapterPosition(0) != null);
        // Long-presses message 0 and picks item 2 of its menu, which collects it.
        MessageActionTest.longPress(chat, 0, 2);
        waitFor(() -> "收藏成功".equals(latestToast()));

        // the chat's panel picks a collected item; the dialog's 发送 brings it back and it goes out
        chat.findViewById(R.id.chat_collection_btn).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        MyCollection picker = follow(pick, MyCollection.class).get();
        waitFor(() -> picker.messages.size() == 1);
        ListView rows = picker.xlistView.getRefreshableView();
        // Tapping a collected item asks whether to send it; OK finishes the picker with the item
        // as its result.
        rows.performItemClick(picker.adapter.getView(0, null, rows), 0, 0);
        ResultDialog dialog = (ResultDialog) ShadowDialog.getLatestDialog();
        assertEquals("发送该收藏？", dialog.messageView.getText().toString());
        dialog.okButton.performClick();
        assertTrue(picker.isFinishing());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The item comes back into the chat as a second message with the same text.
        waitFor(() -> chat.messages.size() == 2 && "值得收藏".equals(chat.messages.get(1).getContent()));

        MyCollection mine = fromMeTab(R.id.me_collection, MyCollection.class);
        waitFor(() -> mine.messages.size() == 1);
        View row = mine.adapter.getView(0, null, mine.xlistView.getRefreshableView());
        assertEquals("值得收藏", ((TextView) row.findViewById(R.id.collection_content)).getText().toString());
        row.findViewById(R.id.collection_delete).performClick();
        waitFor(() -> mine.messages.isEmpty());
        // Deleting it in the list also removes it from the stub's collections for this user.
        assertTrue(server.web.collections.get(me).isEmpty());
    }

    @Test
    public void aCollectedVoiceAndVideoPlayInTheirRowsAndACollectedFileOpens() throws Exception {
        String me = server.register("13800000023", "pass1234", "小周");
        String friend = server.register("13800000024", "pass5678", "老赵");
        server.makeFriends(me, friend);
        // The stub serves these bytes at collected/ paths, which the messages below point at.
        byte[] voice = "#!AMR\n voice".getBytes();
        server.files.put("collected/v.amr", voice);
        server.files.put("collected/report.pdf", "%PDF-1.4 report".getBytes());
        server.files.put("collected/clip.mp4", "ftyp clip".getBytes());
        // Every media source now reports 2000 ms.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
        // Clears the listener registry and releases the sender, then sets the SDKs up again, so
        // this test works over a connection of its own.
        ListenerRegistry.instance = null;
        MessageSender.release();
        app.initSdks();
        loginWithoutMainScreen("13800000023", "pass1234");
        MainActivity main = open(MainActivity.class);
        waitFor(MessageSender::isConnected);
        org.prirenia.iimm.chat.ui.message.ChatActivity chat = follow(new Intent(main, org.prirenia.iimm.chat.ui.message.ChatActivity.class)
                .putExtra("friend", org.prirenia.iimm.chat.db.dao.FriendDao.getInstance().getFriend(me, friend)),
                org.prirenia.iimm.chat.ui.message.ChatActivity.class).get();
        // Sends messages of types 3, 9 and 6 from the friend, which the collection rows below show
        // as voice, file and video.
        server.messages.sendMessage(friend, me, 3, server.baseUrl() + "collected/v.amr");
        server.messages.sendMessage(friend, me, 9, server.baseUrl() + "collected/report.pdf");
        server.messages.sendMessage(friend, me, 6, server.baseUrl() + "collected/clip.mp4");
        waitFor(() -> chat.messages.size() == 3 && chat.contentView.findViewHolderForAdapterPosition(2) != null);
        for (int i = 0; i < 3; i++) {
            // A copy of the count that the lambda can capture.
            int collected = i + 1;
            MessageActionTest.longPress(chat, i, 2);
            waitFor(() -> server.web.collections.get(me) != null && server.web.collections.get(me).size() == collected);
        }

        MyCollection mine = fromMeTab(R.id.me_collection, MyCollection.class);
        waitFor(() -> mine.messages.size() == 3);
        ListView rows = mine.xlistView.getRefreshableView();
        // the voice is fetched into the cache; a row bound then can play it
        waitFor(() -> ((org.prirenia.iimm.chat.audio_x.VoiceAnimViewCollection) mine.adapter.getView(0, null, rows)
                .findViewById(R.id.collection_voice)).isFinishLoading);
        mine.adapter.getView(0, null, rows).findViewById(R.id.collection_voice).performClick();
        // Waits for the player's state to reach 2, and the file it plays holds the served bytes.
        waitFor(() -> AudioPlayer.getInstance().state == 2);
        assertArrayEquals(voice, Files.readAllBytes(new File(AudioPlayer.getInstance().currentPath).toPath()));
        // each user's collected media are cached apart
        assertEquals(new File(app.basePath, me + "/Music"), new File(AudioPlayer.getInstance().currentPath).getParentFile());

        // Drains started intents, so the next one is the file screen.
        while (next(mine) != null) {
        }
        mine.adapter.getView(1, null, rows).findViewById(R.id.collection_content).performClick();
        org.prirenia.iimm.chat.ui.fensarex.FensaRexDetails details = follow(waitForNext(mine),
                org.prirenia.iimm.chat.ui.fensarex.FensaRexDetails.class).get();
        assertEquals("report.pdf", ((TextView) details.findViewById(R.id.fensarex_name)).getText().toString());
        details.downloadButton.performClick();
        // The file screen's button shows 已下载 once the download is done.
        waitFor(() -> "已下载".equals(details.downloadButton.getText().toString()));

        // a video plays in its row's player; leaving the list stops it
        fm.jiecao.jcvideoplayer_lib.JCVideoPlayer player = mine.adapter.getView(2, null, rows).findViewById(R.id.collection_video);
        player.performClick();
        // The row's player plays the server URL directly.
        assertEquals(server.baseUrl() + "collected/clip.mp4", shadowOf(player.videoView).getVideoPath());
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(player.videoView).getCurrentVideoState());
        mine.findViewById(R.id.action_back).performClick();
        // Leaving the list stops the video.
        assertEquals(org.robolectric.shadows.ShadowVideoView.STOP, shadowOf(player.videoView).getCurrentVideoState());
        // Stops the service started for this test's connection before it ends.
        app.serviceManager.stop();
    }
}
