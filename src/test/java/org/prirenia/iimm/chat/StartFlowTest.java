/*
 * Walks a new user through the app's start under Robolectric: the privacy dialog on the splash
 * screen, the server-ID step, login, the first data download, the main tabs and a restart with a
 * saved login. Each test seeds accounts, friendships and rooms on the test server. It then drives
 * real activities by clicking their views and follows each screen to the next through the intent
 * that screen starts. Agreement lives in the preferences file privacy_policy_prefs and the user in
 * AppSession, so some tests set or clear these before opening the splash.
 */
package org.prirenia.iimm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.chat.discover.WebViewFragment;
import app.ui.base.AppSession;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.SplashActivity;
import org.prirenia.iimm.chat.ui.account.DataDownloadActivity;
import org.prirenia.iimm.chat.ui.account.LoginActivity;
import org.prirenia.iimm.chat.ui.account.WelcomeActivity;

public class StartFlowTest extends AppTestBase {

    @Test
    public void privacyConsentStartsTheAppOnceAgreed() {
        SplashActivity splash = open(SplashActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_agree).performClick();
        // Agreeing stores the flag and initializes the app before the splash moves on. The next
        // screen is the server-ID welcome, since no login exists yet.
        assertTrue(app.getSharedPreferences("privacy_policy_prefs", 0).getBoolean("privacy_policy_agreed", false));
        assertTrue(MyApplication.isInitialized);
        assertEquals(WelcomeActivity.class.getName(), next(splash).getComponent().getClassName());

        // Clearing Robolectric's dialog record means the null check below proves the second start
        // shows no dialog, instead of finding the first one again.
        ShadowDialog.reset();
        SplashActivity again = open(SplashActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(WelcomeActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void exitClosesTheApp() {
        SplashActivity splash = open(SplashActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit).performClick();
        assertTrue(splash.isFinishing());
        // Exit finishes the splash without writing the agreement, so the dialog comes back on the
        // next start.
        assertFalse(app.getSharedPreferences("privacy_policy_prefs", 0).getBoolean("privacy_policy_agreed", false));
    }

    @Test
    public void serverIdFetchesTheConfigAndOpensLogin() throws Exception {
        WelcomeActivity welcome = open(WelcomeActivity.class);
        welcome.nextButton.performClick();
        // An empty server ID only raises a toast and starts nothing.
        waitFor(() -> "请输入服务器ID".equals(latestToast()));

        welcome.serverIdEdit.setText("10000");
        welcome.nextButton.performClick();
        Intent login = waitForNext(welcome);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The fetched config's login address is built on the test server's base URL.
        assertEquals(server.baseUrl() + "login", AppSession.getConfig(app).loginUrl);
    }

    @Test
    public void loginChecksItsFieldsAndThePassword() throws Exception {
        server.register("13800000001", "secret1", "小明");
        // The config is loaded first, as the welcome step does in the previous test, before the
        // login screen opens.
        fetchConfig();
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> app.getString(R.string.tip_phone_password_empty).equals(latestToast()));

        login.phoneEdit.setText("13800000001");
        login.passwordEdit.setText("wrong");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> "帐号或密码错误".equals(latestToast()));
        // A wrong password starts no screen; only the toast shows.
        assertNull(next(login));

        login.passwordEdit.setText("secret1");
        login.findViewById(R.id.login_btn).performClick();
        Intent download = waitForNext(login);
        assertEquals(DataDownloadActivity.class.getName(), download.getComponent().getClassName());
        // The successful login leaves the server's nickname in the session's current user.
        assertEquals("小明", AppSession.getCurrentUser(app).getNickName());
    }

    @Test
    public void firstDownloadFillsTheDatabaseAndOpensMain() throws Exception {
        String me = server.register("13800000002", "secret2", "阿红");
        String friend = server.register("13800000003", "secret3", "阿强");
        server.makeFriends(me, friend);
        server.createRoom(me, "家人群");
        fetchConfig();
        LoginActivity login = open(LoginActivity.class);
        login.phoneEdit.setText("13800000002");
        login.passwordEdit.setText("secret2");
        login.findViewById(R.id.login_btn).performClick();
        DataDownloadActivity download = follow(waitForNext(login), DataDownloadActivity.class).get();
        Intent main = waitForNext(download);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        List<Friend> friends = FriendDao.getInstance().getAllFriends(me);
        boolean hasFriend = false;
        // Friends may come back in any order, so the loop ORs a match over all of them instead of
        // checking one index.
        for (Friend f : friends) {
            hasFriend |= friend.equals(f.getUserId());
        }
        assertTrue(hasFriend);
        // Exactly the one room created above must be stored for this user.
        assertEquals(1, FriendDao.getInstance().getAllRooms(me).size());
    }

    @Test
    public void mainTabsOpenTheirContent() throws Exception {
        registerAndLogin("13800000004", "secret4", "小李");
        MainActivity main = open(MainActivity.class);
        assertTrue(visibleText(main.getWindow().getDecorView()).contains("暂无消息"));
        // shown and tabs are parallel, so entry i is text that tab's fragment should show. The web
        // tab's entry is empty, which every screen contains, so for that tab only the visibility
        // check counts.
        String[] shown = {"新的朋友", "生活圈", "", "小李"};
        int[] tabs = {R.id.rb_tab_2, R.id.rb_tab_3, R.id.rb_tab_web, R.id.rb_tab_4};
        for (int i = 0; i < tabs.length; i++) {
            int tab = tabs[i];
            String text = shown[i];
            main.tabGroup.check(tab);
            waitFor(() -> visibleText(main.getWindow().getDecorView()).contains(text));
            // Each tab's fragment is looked up by its radio button id turned into a string, for
            // example String.valueOf(R.id.rb_tab_2).
            assertTrue(main.getSupportFragmentManager().findFragmentByTag(String.valueOf(tab)).isVisible());
        }
        WebViewFragment web = (WebViewFragment) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_tab_web));
        assertEquals(server.baseUrl() + "web/home", web.url);
    }

    @Test
    public void savedLoginGoesStraightToMain() throws Exception {
        registerAndLogin("13800000005", "secret5", "老王");
        app.getSharedPreferences("privacy_policy_prefs", 0).edit().putBoolean("privacy_policy_agreed", true).commit();
        // With agreement stored and the in-memory session dropped, the splash must find the saved
        // login on its own, go straight to main and restore the user's nickname.
        AppSession.instance = null;
        SplashActivity splash = open(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertEquals("老王", AppSession.getCurrentUser(app).getNickName());
    }
}
