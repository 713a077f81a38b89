/*
 * Exercises the in-app browser, QR scanning and sharing into and out of the app; each test logs a
 * user in against the test server and then drives the activities that user would see. Helpers run
 * page-menu items by title (menu), draw QR codes (qrCode), replay a scan through the discover tab
 * (scan), log in through the real login and download screens (loginOnline) and open a text share
 * to the circle (shareTextToCircle). Results are checked on both sides: the intents and dialogs
 * each screen produces, and what the server recorded, such as uploaded bytes, circle posts,
 * reports, collections and app shares. The push channel a login opens is stopped after every test.
 */
package org.prirenia.iimm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;

import android.app.AlertDialog;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.example.qrcode.ScannerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import app.chat.discover.DiscoverHomeFragment;
import app.chat.model.IndexEntry;
import app.im.client.core.xmpp.ListenerRegistry;
import app.xmpp.MessageSender;
import app.chat.ui.ContentConfirmDialog;
import app.chat.ui.FindDialog;
import app.chat.ui.ShareDialog;
import app.share.ui.ShareFlags;
import app.web.handlers.ImageListDialog;

import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;
import org.prirenia.iimm.chat.ui.share.AuthorizationActivity;
import org.prirenia.iimm.chat.ui.share.H5LoginActivity;
import org.prirenia.iimm.chat.ui.share.H5LoginProxyActivity;
import org.prirenia.iimm.chat.ui.share.ShareLoginActivity;
import org.prirenia.iimm.chat.ui.share.ShareLifeCircleActivity;
import org.prirenia.iimm.chat.ui.share.ShareNearChatFriend;
import org.prirenia.iimm.chat.ui.systemshare.ShareNewFriend;
import org.prirenia.iimm.chat.ui.systemshare.ShareNewGroup;
import org.prirenia.iimm.chat.ui.systemshare.ShareLifeCircleProxyActivity;
import org.prirenia.iimm.chat.ui.systemshare.ShareShuoshuoActivity;
import org.prirenia.iimm.chat.ui.systemshare.ShareFileActivity;
import org.prirenia.iimm.chat.ui.systemshare.ShareVideoActivity;
import org.prirenia.iimm.chat.ui.tool.WebViewActivity;
import org.prirenia.iimm.chat.view.photopicker.PhotoPickerActivity;

/** The in-app browser, QR scanning and sharing. */
public class WebShareTest extends AppTestBase {

    /**
     * Stops the push channel after each test so the next one starts without it. The null check
     * skips tests in which no service manager was set up.
     */
    @After
    public void closeChannel() {
        if (app.serviceManager != null) {
            app.serviceManager.stop();
        }
    }

    /** Runs the page-menu item with that title, as a tap on it does. */
    static void menu(WebViewActivity web, int title) {
        // Opening the menu shows a ShareDialog. Its items are scanned by title resource and the
        // first match's action is run directly, not through its view.
        web.findViewById(R.id.iv_title_right).performClick();
        ShareDialog menu = (ShareDialog) ShadowDialog.getLatestDialog();
        for (ShareDialog.ShareItem item : menu.items) {
            if (item.titleRes == title) {
                item.action.run();
                return;
            }
        }
        // If no item has that title, the test fails with a message naming the item's text.
        throw new AssertionError("no menu item " + web.getString(title));
    }

    /**
     * Follows a discover link into the browser, then checks link handling, each page-menu item,
     * the certificate prompt and sending the page with one of its images to a friend.
     */
    @Test
    public void browserOpensADiscoverLinkWithItsPageMenu() throws Exception {
        String me = registerAndLogin("13700000001", "secret1", "小周");
        MainActivity main = open(MainActivity.class);
        main.tabGroup.check(R.id.rb_tab_3);
        DiscoverHomeFragment[] discover = new DiscoverHomeFragment[1];
        // The fragment goes into a one-element array because the lambda can only capture
        // effectively final locals. Waiting also covers the case where its square list is still
        // empty.
        waitFor(() -> (discover[0] = (DiscoverHomeFragment) main.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.rb_tab_3))) != null && !discover[0].squareItems.isEmpty());
        ListView list = discover[0].refreshList.getRefreshableView();
        // A click on position 2 of the square list is expected to open the browser on web/home.
        list.performItemClick(null, 2, 2);
        WebViewActivity web = follow(waitForNext(main), WebViewActivity.class).get();
        String page = server.baseUrl() + "web/home";
        assertEquals(page, shadowOf(web.webView).getLastLoadedUrl());

        // a phone link goes to the dialer, other links load here
        WebViewClient client = shadowOf(web.webView).getWebViewClient();
        // shouldOverrideUrlLoading returns true for the tel link, so the browser hands it off, and
        // the next started intent carries that link as its data.
        assertTrue(client.shouldOverrideUrlLoading(web.webView, "tel:10086"));
        assertEquals(Uri.parse("tel:10086"), next(web).getData());
        page = page + "?p=2";
        // An ordinary link loads in place, so the copied link and every later check use the ?p=2
        // address.
        client.shouldOverrideUrlLoading(web.webView, page);
        assertEquals(page, shadowOf(web.webView).getLastLoadedUrl());

        menu(web, R.string.web_menu_copy_link);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the current address, including the query added above.
        assertEquals(page, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // page info shows the address; 确定 closes it
        menu(web, R.string.web_menu_page_info);
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(page, shadowOf(info).getMessage().toString());
        info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the main looper run its queued work so the dialog's dismissal takes effect before
        // isShowing is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(info.isShowing());

        menu(web, R.string.web_menu_find);
        FindDialog find = (FindDialog) ShadowDialog.getLatestDialog();
        ((EditText) find.findViewById(R.id.find_input)).setText("欢迎");
        // The find box is only filled in; the check is that typing leaves the dialog open.
        assertTrue(find.isShowing());

        // the font size slider: a tap on its last point sets the largest text
        menu(web, R.string.web_menu_font_size);
        org.prirenia.iimm.chat.view.ControlFontSize slider = ((app.chat.ui.FontSizeDialog) ShadowDialog.getLatestDialog()).fontSizeView;
        tapPoint(slider, 3);
        // The size is read back from the WebView's own settings, so the slider's choice must have
        // reached them.
        assertEquals(android.webkit.WebSettings.TextSize.LARGEST, web.webView.getSettings().getTextSize());

        menu(web, R.string.web_menu_report);
        ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.reports_list);
        // The first reason row is sent at once. The server records the page address and reason
        // code 300 for it.
        reasons.performItemClick(null, 0, 0);
        waitFor(() -> server.web.reports.size() == 1);
        assertEquals(page, server.web.reports.get(0).getString("webUrl"));
        assertEquals(300, server.web.reports.get(0).getIntValue("reason"));

        menu(web, R.string.web_menu_collect);
        // Collecting runs asynchronously, so the test waits until the server holds at least one
        // collection for this user before reading the first.
        waitFor(() -> server.web.collections.containsKey(me) && !server.web.collections.get(me).isEmpty());
        assertEquals(page, server.web.collections.get(me).get(0).getString("collectContent"));

        // a bad certificate asks first
        boolean[] proceeded = new boolean[1];
        // The handler only records that proceed was called. The certificate is null, and only the
        // error type and page address are given.
        client.onReceivedSslError(web.webView, new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }
        }, new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, page));
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the prompt must end in a call to proceed on the handler. The wait allows that
        // call to arrive later.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> proceeded[0]);

        // sent to a friend with one of the page's images: the card goes to the share screen
        String picture = server.baseUrl() + "web/pic.png";
        // the page names it relative to itself
        server.pages.put("web/pics", "<html><body><img src=\"pic.png\"></body></html>");
        // Loading the picture page through the client makes it the current page, so send-to-friend
        // collects its images. The relative src pic.png resolves against .../web/pics to
        // .../web/pic.png.
        client.shouldOverrideUrlLoading(web.webView, server.baseUrl() + "web/pics");
        menu(web, R.string.web_menu_send_friend);
        // The image list appears only after the page's images are gathered, hence the wait on the
        // dialog's type.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ImageListDialog);
        ImageListDialog pick = (ImageListDialog) ShadowDialog.getLatestDialog();
        ((android.widget.GridView) ((android.view.ViewGroup) pick.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        Intent card = next(web);
        assertEquals(ShareNewFriend.class.getName(), card.getComponent().getClassName());
        // The card travels as JSON text in extra_share_content, carrying the chosen image and the
        // page's address.
        com.alibaba.fastjson.JSONObject content = com.alibaba.fastjson.JSON.parseObject(card.getStringExtra("extra_share_content"));
        assertEquals(picture, content.getString("imageUrl"));
        assertEquals(server.baseUrl() + "web/pics", content.getString("url"));
    }

    /**
     * Encodes the text as a 240 by 240 QR matrix and paints each module as a black or white pixel,
     * giving a bitmap that can be shown to the scanner.
     */
    static Bitmap qrCode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    /**
     * The discover tab's scan item opens the scanner, seeing the camera frame or the picked image;
     * its answer comes back to the main screen.
     */
    static void scan(MainActivity main, DiscoverHomeFragment discover, Bitmap frame, Uri picked) throws Exception {
        // the first commit keeps the discover tab's more button hidden; its menu is what it opens
        discover.onClick(discover.getView().findViewById(R.id.more_iv));
        // The scan entry asks for confirmation first; clicking its confirm view is what makes main
        // start the scanner.
        discover.moreMenu.getContentView().findViewById(R.id.more_action_scan).performClick();
        ((ContentConfirmDialog) ShadowDialog.getLatestDialog()).confirmView.performClick();
        Intent open = waitForNext(main);
        // The frame sits on the static field only while the scanner is created and is cleared
        // right after. A later scan without a frame therefore uses the picked image instead.
        ScannerActivity.cameraFrame = frame;
        ScannerActivity scanner = follow(open, ScannerActivity.class).get();
        ScannerActivity.cameraFrame = null;
        if (picked != null) {
            android.view.ViewGroup screen = (android.view.ViewGroup) ((android.view.ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
            // The second child of the scanner's screen is clicked to pick from the album. The
            // album's answer is then delivered with the picked Uri as its data.
            screen.getChildAt(1).performClick();
            shadowOf(scanner).receiveResult(next(scanner), Activity.RESULT_OK, new Intent().setData(picked));
        }
        // Whatever the scanner set as its result goes back to main against the intent that opened
        // it, as the system would do on return.
        shadowOf(main).receiveResult(open, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /**
     * Runs with native graphics so the QR bitmaps hold real pixels.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanningCodesJoinsAGroupAndOpensAPage() throws Exception {
        String me = registerAndLogin("13700000002", "secret2", "小吴");
        String owner = server.register("13700000003", "secret3", "群主");
        String room = server.createRoom(owner, "读书会");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = open(MainActivity.class);
        main.tabGroup.check(R.id.rb_tab_3);
        DiscoverHomeFragment[] discover = new DiscoverHomeFragment[1];
        waitFor(() -> (discover[0] = (DiscoverHomeFragment) main.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.rb_tab_3))) != null && discover[0].getView() != null);

        // the camera sees a group's code: the user joins and the group chat opens
        scan(main, discover[0], qrCode(server.baseUrl() + "qr?action=group&tigId=" + room), null);
        waitFor(() -> server.isMember(room, me));
        started(MucChatActivity.class);
        // Draining the intents main has started leaves the page intent as the only one the next
        // wait can find.
        while (next(main) != null) {
        }

        // an image picked from the album holds a web address: the browser opens it
        File image = new File(app.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            qrCode(server.baseUrl() + "web/home").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // With no frame and a picked file, the scan works from the album image, whose code holds
        // the web/home address.
        scan(main, discover[0], null, Uri.fromFile(image));
        Intent page = waitForNext(main);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "web/home", page.getStringExtra("url"));
    }

    /**
     * A web page asks the app to log it in: the deep link reaches a proxy, the user confirms, and
     * the page gets a code to trade for the account's name.
     */
    @Test
    public void webPageLogsInWithTheAppAccount() throws Exception {
        registerAndLogin("13700000005", "secret1", "小吴");
        // Drains the activities started while logging in so none can be mistaken for this flow's
        // screens.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        String page = server.baseUrl() + "web/home";
        // Uri.encode escapes the page's colon and slashes, so the whole address stays the single
        // callback parameter.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("iimmchat://h5login?callback=" + Uri.encode(page)))
                .setPackage(app.getPackageName());
        // Resolving through the package manager checks that the manifest routes this link, limited
        // to this package, to the proxy.
        assertEquals(H5LoginProxyActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        H5LoginProxyActivity proxy = follow(link, H5LoginProxyActivity.class).get();
        H5LoginActivity confirm = follow(next(proxy), H5LoginActivity.class).get();
        // The confirm screen shows the nickname and phone number on consecutive lines.
        assertTrue(visibleText(confirm.getWindow().getDecorView()).contains("小吴\n13700000005"));
        confirm.findViewById(R.id.nextButton).performClick();
        Intent opened = waitForNext(confirm);
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        Uri back = Uri.parse(opened.getStringExtra("url"));
        // The browser is sent back to the callback page with a code query parameter appended.
        assertTrue(back.toString().startsWith(page + "?code="));

        // the page trades its code, once, for the account's name
        okhttp3.OkHttpClient http = new okhttp3.OkHttpClient();
        String info = server.baseUrl() + "authInfo?code=" + back.getQueryParameter("code");
        try (okhttp3.Response r = http.newCall(new okhttp3.Request.Builder().url(info).build()).execute()) {
            assertEquals("小吴", com.alibaba.fastjson.JSON.parseObject(r.body().string()).getJSONObject("data").getString("nickName"));
        }
        try (okhttp3.Response r = http.newCall(new okhttp3.Request.Builder().url(info).build()).execute()) {
            assertEquals("授权码无效", com.alibaba.fastjson.JSON.parseObject(r.body().string()).getString("resultMsg"));
        }
    }

    /**
     * Another app asks for the account. The user, not yet logged in, goes through the share login
     * and download, returns to consent, and after agreeing the app receives the user by broadcast.
     */
    @Test
    public void anotherAppGetsTheAccountAfterTheUserLogsInAndAgrees() throws Exception {
        String id = server.register("13700000006", "secret1", "小郑");
        fetchConfig();
        Intent ask = new Intent(app, AuthorizationActivity.class)
                .putExtra("extra_share_content", "{\"appId\":\"demo\",\"appSecret\":\"s1\",\"appName\":\"示例应用\"}");
        // exported means apps outside this package may start the consent screen.
        assertTrue(app.getPackageManager().resolveActivity(ask, 0).activityInfo.exported);
        // not logged in: the app's own login first (it asks for the location), then back to the consent
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Opened without a session, the consent screen immediately starts the share login.
        ShareLoginActivity login = follow(next(follow(ask, AuthorizationActivity.class).get()), ShareLoginActivity.class).get();
        login.phoneInput.setText("13700000006");
        login.passwordInput.setText("secret1");
        login.findViewById(R.id.nextButton).performClick();
        org.prirenia.iimm.chat.ui.account.DataDownloadActivity download =
                follow(waitForNext(login), org.prirenia.iimm.chat.ui.account.DataDownloadActivity.class).get();
        // The download's next started screen is read only once the download has finished, and it
        // must be the consent screen again.
        waitFor(download::isFinishing);
        AuthorizationActivity consent = follow(next(download), AuthorizationActivity.class).get();
        assertTrue(visibleText(consent.getWindow().getDecorView()).contains("示例应用"));
        consent.findViewById(R.id.nextButton).performClick();
        waitFor(consent::isFinishing);
        // The answer is found among all broadcasts by its action. If none was sent, get() throws
        // and the test fails.
        Intent answer = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "android.intent.action.SK_Authorization".equals(i.getAction())).findFirst().get();
        com.alibaba.fastjson.JSONObject user = com.alibaba.fastjson.JSON.parseObject(answer.getStringExtra("extra_authorization_result"));
        assertEquals("小郑", user.getString("nickName"));
        // The user id handed out is the one the server holds under the key made of the app id, a
        // space and the account id.
        assertEquals(server.web.appUserIds.get("demo " + id), user.getString("userId"));
        // started afresh with nothing to show, the consent closes
        ShareFlags.cachedToken = null;
        assertTrue(follow(new Intent(app, AuthorizationActivity.class), AuthorizationActivity.class).get().isFinishing());
    }

    /** Lets the main thread's clock move on, for lists that show their rows a moment after loading. */
    static boolean later() {
        // Advances the main looper's clock by 100 ms on each call and returns true, so it can lead
        // a && chain inside waitFor.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return true;
    }

    static String today() {
        // The current date as yyyy-MM-dd in the default locale, which the chat checks expect to
        // find among the shown messages.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date());
    }

    /** Logs in through the login screen and the first download, and waits for the IM channel. */
    void loginOnline(String phone, String password) throws Exception {
        // SDKs are initialized and the config loaded before the login screen opens. Main opens
        // only after the download screen finishes, and the wait ends when MessageSender reports a
        // connection.
        app.initSdks();
        fetchConfig();
        org.prirenia.iimm.chat.ui.account.LoginActivity login = open(org.prirenia.iimm.chat.ui.account.LoginActivity.class);
        login.phoneEdit.setText(phone);
        login.passwordEdit.setText(password);
        login.findViewById(R.id.login_btn).performClick();
        org.prirenia.iimm.chat.ui.account.DataDownloadActivity download =
                follow(waitForNext(login), org.prirenia.iimm.chat.ui.account.DataDownloadActivity.class).get();
        waitFor(download::isFinishing);
        open(MainActivity.class);
        waitFor(MessageSender::isConnected);
    }

    @Test
    public void anotherAppSharesAnImageToAFriendAndTextToAGroup() throws Exception {
        // The static listener registry instance is reset before this test's login.
        ListenerRegistry.instance = null;
        String friend = server.register("13700000007", "secret7", "小郑");
        String me = server.register("13700000006", "secret6", "小王");
        server.makeFriends(me, friend);
        // The extra argument is this user, and the group list further down must show this room.
        server.createRoom(friend, "读书会", me);
        loginOnline("13700000006", "secret6");

        File image = new File(app.getCacheDir(), "shared.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A blank 60 by 40 PNG is enough, since the check is that its exact bytes reach the
            // server.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image))
                .setPackage(app.getPackageName());
        // the system's chooser offers the chat and the circle
        java.util.List<String> targets = new java.util.ArrayList<>();
        // Both share targets must accept the image intent, as a system chooser would list them.
        app.getPackageManager().queryIntentActivities(send, 0).forEach(r -> targets.add(r.activityInfo.name));
        assertTrue(targets.contains(ShareNewFriend.class.getName()) && targets.contains(ShareLifeCircleProxyActivity.class.getName()));
        // The controller is kept so the screen can later be taken through pause, stop and destroy.
        org.robolectric.android.controller.ActivityController<ShareNewFriend> toFriendScreen = follow(send, ShareNewFriend.class);
        ShareNewFriend toFriend = toFriendScreen.get();
        // later() moves the clock on each poll until the friend's row appears in the loaded list.
        waitFor(() -> later() && toFriend.friends.stream().anyMatch(f -> f.value.getUserId().equals(friend)));
        for (int i = 0; i < toFriend.friends.size(); i++) {
            if (toFriend.friends.get(i).value.getUserId().equals(friend)) {
                // Row positions are one past the index in friends, because the list's first row is
                // the group row clicked further down. The id passed is the index itself.
                toFriend.friendList.getRefreshableView().performItemClick(toFriend.friendList, i + 1, i);
            }
        }
        toFriend.sharePopup.firstButton.performClick();
        // The first popup button sends; once sending is done, the confirm dialog's title reads
        // share_sent.
        waitFor(() -> toFriend.getString(R.string.share_sent).contentEquals(toFriend.confirmDialog.titleView.getText()));
        // The sent message is expected to be of type 2 for this image.
        assertEquals(2, toFriend.shareMessage.getType());
        // The message content is the uploaded file's address. Dropping the base URL gives the key
        // under which the server stored the bytes: the base URL followed by a name gives that
        // name.
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(image.toPath()),
                server.files.get(toFriend.shareMessage.getContent().substring(server.baseUrl().length()))));
        // the chat shows it sent today
        org.prirenia.iimm.chat.ui.message.ChatActivity chat = follow(new Intent(app, org.prirenia.iimm.chat.ui.message.ChatActivity.class)
                .putExtra("friend", org.prirenia.iimm.chat.db.dao.FriendDao.getInstance().getFriend(me, friend)), org.prirenia.iimm.chat.ui.message.ChatActivity.class).get();
        waitFor(() -> later() && visibleText(chat.getWindow().getDecorView()).contains(today()));
        // the closed share screen lets go of its finish receiver
        toFriendScreen.pause().stop().destroy();
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().noneMatch(r -> r.getBroadcastReceiver() == toFriend.finishReceiver));

        // text, sent to a group through the list's group row
        Intent text = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "好书推荐");
        ShareNewFriend share = follow(text, ShareNewFriend.class).get();
        // Screens the text share started on its own are drained, so next(share) below returns the
        // group screen.
        while (next(share) != null) {
        }
        // Clicks the first row's view itself rather than an adapter item.
        share.friendList.getRefreshableView().getChildAt(0).performClick();
        ShareNewGroup toGroup = follow(next(share), ShareNewGroup.class).get();
        waitFor(() -> later() && !toGroup.friends.isEmpty());
        assertEquals("读书会", toGroup.friends.get(0).value.getNickName());
        // The group list has no leading row, so position 0 is the first group.
        toGroup.listView.getRefreshableView().performItemClick(toGroup.listView, 0, 0);
        toGroup.loadingDialog.firstButton.performClick();
        waitFor(() -> toGroup.getString(R.string.share_sent).contentEquals(toGroup.confirmDialog.titleView.getText()));
    }

    /**
     * An SDK card goes out three ways: to a contact when there is no recent chat, to the same
     * friend as a recent chat, and to the circle. The server counts each as an app share.
     */
    @Test
    public void anotherAppSharesACardThroughTheSdk() throws Exception {
        ListenerRegistry.instance = null;
        String friend = server.register("13700000009", "secret9", "小林");
        String me = server.register("13700000008", "secret8", "小陈");
        server.makeFriends(me, friend);
        loginOnline("13700000008", "secret8");
        String card = "{\"appId\":\"reader\",\"appSecret\":\"s1\",\"appName\":\"读书\",\"title\":\"好书\"}";
        Intent sdk = new Intent(app, ShareNearChatFriend.class).putExtra("extra_share_content", card);
        // exported lets other apps call this entry directly with the card JSON.
        assertTrue(app.getPackageManager().resolveActivity(sdk, 0).activityInfo.exported);

        // no recent chat yet: the friend is picked from the contacts
        ShareNearChatFriend near = follow(sdk, ShareNearChatFriend.class).get();
        // Drains whatever the entry screen started by itself, so the next wait finds the contact
        // picker.
        while (next(near) != null) {
        }
        near.findViewById(R.id.tv_share_friend).performClick();
        ShareNewFriend picker = follow(waitForNext(near), ShareNewFriend.class).get();
        waitFor(() -> later() && picker.friends.stream().anyMatch(f -> f.value.getUserId().equals(friend)));
        for (int i = 0; i < picker.friends.size(); i++) {
            if (picker.friends.get(i).value.getUserId().equals(friend)) {
                picker.friendList.getRefreshableView().performItemClick(picker.friendList, i + 1, i);
            }
        }
        picker.sharePopup.firstButton.performClick();
        waitFor(() -> picker.getString(R.string.share_sent).contentEquals(picker.confirmDialog.titleView.getText()));
        // A card message is expected as type 87, with the card JSON carried unchanged as its
        // object id.
        assertEquals(87, picker.shareMessage.getType());
        assertEquals(card, picker.shareMessage.getObjectId());
        // Each share is logged on the server as the user id, a space and the app id, so the count
        // goes 1, 2, 3 across this test.
        assertEquals(me + " reader", server.web.appShares.get(0));

        // now the friend is a recent chat: a tap there sends the card
        ShareNearChatFriend again = follow(sdk, ShareNearChatFriend.class).get();
        // row keeps the last index whose user is the friend, and stays -1 if there is none. The
        // recent list has no leading row, so that index is also the click position.
        int row = -1;
        for (int i = 0; i < again.friends.size(); i++) {
            row = again.friends.get(i).getUserId().equals(friend) ? i : row;
        }
        ListView recent = again.findViewById(R.id.lv_near_chat);
        recent.performItemClick(recent, row, row);
        again.popup.firstButton.performClick();
        // The null check lets the wait run before the confirm dialog exists.
        waitFor(() -> again.confirmDialog != null && again.getString(R.string.share_sent).contentEquals(again.confirmDialog.titleView.getText()));
        assertEquals(87, again.chatMessage.getType());
        assertEquals(2, server.web.appShares.size());
        org.prirenia.iimm.chat.ui.message.ChatActivity chat = follow(new Intent(app, org.prirenia.iimm.chat.ui.message.ChatActivity.class)
                .putExtra("friend", org.prirenia.iimm.chat.db.dao.FriendDao.getInstance().getFriend(me, friend)), org.prirenia.iimm.chat.ui.message.ChatActivity.class).get();
        // The card shows the app name and the title on two lines, and the chat also shows today's
        // date.
        waitFor(() -> later() && visibleText(chat.getWindow().getDecorView()).contains("读书\n好书")
                && visibleText(chat.getWindow().getDecorView()).contains(today()));

        // to the circle: the card with a few words becomes a post
        ShareNearChatFriend third = follow(sdk, ShareNearChatFriend.class).get();
        third.findViewById(R.id.tv_share_circle).performClick();
        ShareLifeCircleActivity circle = follow(waitForNext(third), ShareLifeCircleActivity.class).get();
        assertTrue(visibleText(circle.getWindow().getDecorView()).contains("读书\n好书"));
        circle.textEdit.setText("推荐一本");
        circle.findViewById(R.id.tv_share_publish).performClick();
        waitFor(() -> circle.getString(R.string.share_sent).contentEquals(circle.shareDialog.titleView.getText()));
        com.alibaba.fastjson.JSONObject body = server.circle.posts.values().iterator().next().getJSONObject("body");
        // The post's text and the card title are joined with a space, so both fields are checked
        // in one assertion.
        assertEquals("推荐一本 好书", body.getString("text") + " " + body.getString("sdkTitle"));
        assertEquals(3, server.web.appShares.size());
        // Confirming the sent dialog finishes the circle screen.
        circle.shareDialog.confirmButton.performClick();
        assertTrue(circle.isFinishing());
    }

    /**
     * Shares to the circle through the proxy: an image with text becomes a post holding the image,
     * and a PDF becomes a file post.
     */
    @Test
    public void anotherAppSharesAnImageAndAFileToTheCircle() throws Exception {
        ListenerRegistry.instance = null;
        server.register("13700000008", "secret8", "小陈");
        loginOnline("13700000008", "secret8");
        File image = new File(app.getCacheDir(), "circle.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image))
                .putExtra(Intent.EXTRA_TEXT, "春天来了").setClass(app, ShareLifeCircleProxyActivity.class);
        ShareLifeCircleProxyActivity proxy = follow(send, ShareLifeCircleProxyActivity.class).get();
        ShareShuoshuoActivity share = follow(waitForNext(proxy), ShareShuoshuoActivity.class).get();
        assertEquals("春天来了", share.contentEdit.getText().toString());
        share.findViewById(R.id.tv_title_right).performClick();
        waitFor(() -> !server.circle.posts.isEmpty());
        com.alibaba.fastjson.JSONObject body = server.circle.posts.values().iterator().next().getJSONObject("body");
        // The image post is expected as type 2, with its first image's oUrl pointing at the
        // uploaded bytes.
        assertEquals(2, body.getIntValue("type"));
        String url = body.getJSONArray("images").getJSONObject(0).getString("oUrl");
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(image.toPath()), server.files.get(url.substring(server.baseUrl().length()))));
        // sent: the dialog stays in the app (ShareLoginResultListener)
        waitFor(() -> share.loadingDialog.isShowing() && share.getString(R.string.share_sent).contentEquals(share.loadingDialog.titleView.getText()));
        // Cancel on the sent dialog keeps the user in the app: main is started and the share
        // screen finishes.
        share.loadingDialog.cancelButton.performClick();
        assertEquals(MainActivity.class.getName(), next(share).getComponent().getClassName());
        assertTrue(share.isFinishing());

        // another file goes to the file screen and becomes a file post (type 5)
        File pdf = new File(app.getCacheDir(), "report.pdf");
        // Any bytes serve as the PDF's content, since only its name and the post type are checked.
        Files.write(pdf.toPath(), "季度报告".getBytes("UTF-8"));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent file = new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdf))
                .setClass(app, ShareLifeCircleProxyActivity.class);
        ShareFileActivity toCircle = follow(waitForNext(follow(file, ShareLifeCircleProxyActivity.class).get()), ShareFileActivity.class).get();
        toCircle.findViewById(R.id.send_tv).performClick();
        waitFor(() -> server.circle.posts.size() == 2);
        // The second post in the map's iteration order is taken as the file post.
        body = new java.util.ArrayList<>(server.circle.posts.values()).get(1).getJSONObject("body");
        assertEquals(5, body.getIntValue("type"));
        assertEquals("report.pdf", body.getJSONArray("files").getJSONObject(0).getString("oFileName"));
    }
    /** A new user, online, has another app share a text to the circle: the share screen it opens. */
    ShareShuoshuoActivity shareTextToCircle(String phone, String password, String name, String text) throws Exception {
        ListenerRegistry.instance = null;
        server.register(phone, password, name);
        loginOnline(phone, password);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                .setClass(app, ShareLifeCircleProxyActivity.class);
        // The proxy forwards the text to the text share screen, which is returned for the caller
        // to drive.
        return follow(waitForNext(follow(send, ShareLifeCircleProxyActivity.class).get()), ShareShuoshuoActivity.class).get();
    }

    /**
     * The CameraWithFrame shadow from AttachmentTest supplies the JPEG set below as the captured
     * frame.
     */
    @Test
    @org.robolectric.annotation.Config(shadows = AttachmentTest.CameraWithFrame.class)
    public void aPhotoTakenOnTheShareScreenCameraGoesIntoTheCirclePost() throws Exception {
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        // Camera 0 reports a mounting of 90 degrees, so the 64 by 48 frame should be posted turned
        // to 48 wide.
        back.orientation = 90;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        AttachmentTest.CameraWithFrame.frame = jpeg.toByteArray();
        ShareShuoshuoActivity share = shareTextToCircle("13700000009", "secret9", "小周", "刚拍的");
        android.widget.GridView grid = share.findViewById(R.id.grid_view);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Grid slot 0 opens the picture-source dialog, and row 0 of that dialog is the camera.
        grid.performItemClick(null, 0, 0);
        ListView sources = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        sources.performItemClick(null, 0, 0);
        org.prirenia.iimm.chat.video.EasyCameraActivity camera = follow(waitForNext(share), org.prirenia.iimm.chat.video.EasyCameraActivity.class).get();
        // A down touch and then an up touch on the capture button take the picture; confirm hands
        // it back to the share screen.
        AttachmentTest.touch(camera.captureLayout.captureButton, android.view.MotionEvent.ACTION_DOWN, 10);
        AttachmentTest.touch(camera.captureLayout.captureButton, android.view.MotionEvent.ACTION_UP, 10);
        camera.captureLayout.confirmButton.performClick();
        assertTrue(camera.isFinishing());
        waitFor(() -> share.selectedImages.size() == 1);
        share.findViewById(R.id.tv_title_right).performClick();
        waitFor(() -> !server.circle.posts.isEmpty());
        com.alibaba.fastjson.JSONObject body = server.circle.posts.values().iterator().next().getJSONObject("body");
        assertEquals(2, body.getIntValue("type"));
        String url = body.getJSONArray("images").getJSONObject(0).getString("oUrl");
        // the frame, turned upright as the camera is mounted
        byte[] posted = server.files.get(url.substring(server.baseUrl().length()));
        // A width of 48 shows the rotation: 64 by 48 turned 90 degrees becomes 48 by 64.
        assertEquals(48, android.graphics.BitmapFactory.decodeByteArray(posted, 0, posted.length).getWidth());
    }

    @Test
    public void twoPicturesPickedInTheShareScreensAlbumAreInTheCirclePost() throws Exception {
        ShareShuoshuoActivity share = shareTextToCircle("13700000011", "secret11", "小郑", "两张照片");
        ((android.widget.GridView) share.findViewById(R.id.grid_view)).performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Row 1 of the source dialog is the album, which is started for a result.
        Intent album = shadowOf(share).getNextStartedActivityForResult().intent;
        PhotoPickerActivity picker = follow(album, PhotoPickerActivity.class).get();
        File[] images = {new File(app.getCacheDir(), "hill.png"), new File(app.getCacheDir(), "lake.png")};
        for (File image : images) {
            try (FileOutputStream out = new FileOutputStream(image)) {
                // Each image is 20 plus its name length wide, so both names give 28 by 20. Only
                // the bytes are compared.
                Bitmap.createBitmap(20 + image.getName().length(), 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // The intent returned for the system picker must allow picking more than one image.
        Intent system = pickInSystemPicker(share, album, picker, Uri.fromFile(images[0]), Uri.fromFile(images[1]));
        assertTrue(system.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        share.findViewById(R.id.tv_title_right).performClick();
        waitFor(() -> !server.circle.posts.isEmpty());
        com.alibaba.fastjson.JSONArray posted = server.circle.posts.values().iterator().next().getJSONObject("body").getJSONArray("images");
        assertEquals(2, posted.size());
        for (int i = 0; i < 2; i++) {
            String url = posted.getJSONObject(i).getString("oUrl");
            // The posted images keep the picked order: the first oUrl holds hill.png's bytes and
            // the second holds lake.png's.
            assertTrue(java.util.Arrays.equals(Files.readAllBytes(images[i].toPath()), server.files.get(url.substring(server.baseUrl().length()))));
        }
    }

    @Test
    public void anotherAppSharesAVideoToTheCircle() throws Exception {
        ListenerRegistry.instance = null;
        server.register("13700000010", "secret10", "小吴");
        loginOnline("13700000010", "secret10");
        File mp4 = new File(app.getCacheDir(), "trip.mp4");
        Files.write(mp4.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The shadow retriever reports a 5000 ms duration for this path, since the file itself
        // holds only a few bytes.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(mp4.getPath(),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent send = new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mp4))
                .setClass(app, ShareLifeCircleProxyActivity.class);
        ShareVideoActivity share = follow(waitForNext(follow(send, ShareLifeCircleProxyActivity.class).get()), ShareVideoActivity.class).get();
        share.messageEdit.setText("旅行");
        share.findViewById(R.id.tv_title_right).performClick();
        waitFor(() -> !server.circle.posts.isEmpty());
        com.alibaba.fastjson.JSONObject body = server.circle.posts.values().iterator().next().getJSONObject("body");
        // The video post is expected as type 4, carrying the typed text and the uploaded video.
        assertEquals(4, body.getIntValue("type"));
        assertEquals("旅行", body.getString("text"));
        String url = body.getJSONArray("videos").getJSONObject(0).getString("oUrl");
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(mp4.toPath()), server.files.get(url.substring(server.baseUrl().length()))));
        // sent: the dialog goes back to the sharing app (ShareVideoDialogListener)
        waitFor(() -> share.getString(R.string.share_sent).contentEquals(share.loadingDialog.titleView.getText()));
        // Unlike cancel in the image test, confirm finishes the share screen.
        share.loadingDialog.confirmButton.performClick();
        assertTrue(share.isFinishing());
    }
}
