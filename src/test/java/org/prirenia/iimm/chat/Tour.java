/*
 * Walks a new user from the splash screen through privacy consent, server ID, login and the first
 * download to every main tab. Each screen's visible text is printed and a PNG of it is saved under
 * target/tour. It renders with native graphics in the zh-rCN locale, so the pictures hold real
 * drawing and the Chinese strings.
 */
package org.prirenia.iimm.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.SplashActivity;
import org.prirenia.iimm.chat.ui.account.DataDownloadActivity;
import org.prirenia.iimm.chat.ui.account.LoginActivity;
import org.prirenia.iimm.chat.ui.account.WelcomeActivity;

/**
 * The README's start: the server stand-in, then the app from its launcher as a new user meets it.
 * Each screen's visible text is printed and a PNG of it written to target/tour/. Not a test of
 * its own (surefire runs it only when asked: -Dtest=Tour).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN")
public class Tour extends AppTestBase {
    /**
     * Counts the pictures this test instance writes. show increments it before naming a file, so
     * the first file is numbered 01.
     */
    public int shot;

    @Test
    public void newUser() throws Exception {
        SplashActivity splash = open(SplashActivity.class);
        show("启动页与隐私政策", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();

        WelcomeActivity welcome = follow(next(splash), WelcomeActivity.class).get();
        show("服务器ID", welcome);
        welcome.serverIdEdit.setText("10000");
        welcome.nextButton.performClick();

        LoginActivity login = follow(waitForNext(welcome), LoginActivity.class).get();
        show("登录", login);
        // The account is registered after the login screen's picture and before the click, which
        // is the only point the login needs it.
        server.register("13800138000", "123456", "新用户");
        login.phoneEdit.setText("13800138000");
        login.passwordEdit.setText("123456");
        login.findViewById(R.id.login_btn).performClick();

        DataDownloadActivity download = follow(waitForNext(login), DataDownloadActivity.class).get();
        show("数据更新", download);
        Intent mainIntent = waitForNext(download);
        MainActivity main = follow(mainIntent, MainActivity.class).get();
        show("消息", main);
        int[] tabs = {R.id.rb_tab_2, R.id.rb_tab_3, R.id.rb_tab_web, R.id.rb_tab_4};
        String[] names = {"通讯录", "发现", "网页", "我"};
        for (int i = 0; i < tabs.length; i++) {
            main.tabGroup.check(tabs[i]);
            // The condition is always true; the call only gives the new tab one waitFor pass
            // before its picture is taken.
            waitFor(() -> true);
            show(names[i], main);
        }
    }

    public void show(String name, Activity activity) throws Exception {
        show(name, activity.getWindow().getDecorView());
    }

    /** Prints the screen's text and writes its picture. */
    public void show(String name, View root) throws Exception {
        System.out.println("==== " + name + " ====");
        System.out.print(visibleText(root));
        // A view not yet laid out reports zero size, so the bitmap falls back to 480 by 800. A
        // root 720 wide keeps its own width.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/tour");
        dir.mkdirs();
        // Names run in order, so the third picture, of a screen named X, is written as 03-X.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        // PNG ignores the quality argument of 100. Try-with-resources closes the file even if
        // compressing throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(" + file + ")");
    }
}
