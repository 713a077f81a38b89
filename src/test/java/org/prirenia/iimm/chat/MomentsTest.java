/*
 * Covers the friends' circle (moments): posting text, images, files, video and voice, who can see
 * a post, likes, comments, replies, likes received, search and the discover tab's rows. Each test
 * registers users with numbers of its own and makes friends on the test server, often posts
 * straight into server.circle.posts, and then logs in as one user after another in the same
 * process; openCircle reaches the circle from the discover tab of each fresh MainActivity. Checks
 * read the feed fragment's messages, rows built by row(), and the server's stored posts,
 * collections and reports. publish, menu and pull drive the UI; waitForFeed covers cases where an
 * empty feed leaves nothing to wait for.
 */
package org.prirenia.iimm.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import app.chat.discover.DiscoverHomeFragment;
import app.im.client.core.xmpp.ListenerRegistry;
import app.imageloader2.CachedFileLoader;
import app.net.client.HttpClientHolder;
import app.xmpp.MessageSender;
import chat.audio.player.AudioPlayer;

import org.prirenia.iimm.chat.audio_x.VoiceAnimViewCollection;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.db.dao.MyZanDao;
import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.account.DataDownloadActivity;
import org.prirenia.iimm.chat.ui.account.LoginActivity;
import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;
import org.prirenia.iimm.chat.ui.circle.BusinessCircleSearchActivity;
import org.prirenia.iimm.chat.ui.circle.SelectFriendActivity;
import org.prirenia.iimm.chat.ui.circle.range.AtSeeCircleActivity;
import org.prirenia.iimm.chat.ui.circle.range.NewZanActivity;
import org.prirenia.iimm.chat.ui.circle.range.PraiseListActivity;
import org.prirenia.iimm.chat.ui.circle.range.SeeCircleActivity;
import org.prirenia.iimm.chat.ui.circle.range.SendAudioActivity;
import org.prirenia.iimm.chat.ui.circle.range.SendFileActivity;
import org.prirenia.iimm.chat.ui.circle.range.SendVideoActivity;
import org.prirenia.iimm.chat.ui.circle.range.SendShuoshuoActivity;
import org.prirenia.iimm.chat.ui.life.LifeCircleActivity;

/**
 * Moments: posting to the friends' circle, what friends see of it, comments, replies
 * and likes. Two users take turns in one process.
 */
public class MomentsTest extends AppTestBase {

    /**
     * Runs after every test; the service manager is stopped only when one was set.
     */
    @After
    public void closeChannel() {
        if (app.serviceManager != null) {
            app.serviceManager.stop();
        }
    }

    /** Discover tab → 生活圈. */
    LifeCircleActivity openCircle(MainActivity main) throws Exception {
        // Selecting the third tab adds the discover fragment, which is looked up by the tag made
        // from the tab's id.
        main.tabGroup.check(R.id.rb_tab_3);
        // A one-element array lets the lambda below store the fragment it finds.
        DiscoverHomeFragment[] discover = new DiscoverHomeFragment[1];
        // Both conditions must hold: the fragment is attached and its circle row is visible.
        waitFor(() -> (discover[0] = (DiscoverHomeFragment) main.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.rb_tab_3))) != null
                && discover[0].lifeCircleItem.getVisibility() == View.VISIBLE);
        discover[0].lifeCircleItem.performClick();
        // The click starts the circle; the next started Intent is followed and its activity
        // returned.
        return follow(waitForNext(main), LifeCircleActivity.class).get();
    }

    /**
     * Builds a new view for the row with no view to reuse, so each call reflects the current data;
     * tests call it again after each change rather than keeping the view.
     */
    View row(LifeCircleActivity circle, int position) {
        return circle.fragment.messageAdapter.getView(position, null, circle.fragment.refreshList.getRefreshableView());
    }

    /** 发表's choices: 0 发表 (text and images), 1 发语音, 2 发视频, 3 发文件. */
    void publish(LifeCircleActivity circle, int item) {
        // The title's right button opens a list dialog, whose entry item is clicked.
        circle.findViewById(R.id.tv_title_right).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /** Waits until the feed's request is answered and shown. */
    static void waitForFeed() throws Exception {
        // The shared OkHttp client's dispatcher holds the running and queued calls.
        okhttp3.Dispatcher calls = HttpClientHolder.instance.client.dispatcher();
        // The wait ends once no call for a path ending in "circleMessages" is running or queued.
        waitFor(() -> java.util.stream.Stream.concat(calls.runningCalls().stream(), calls.queuedCalls().stream())
                .noneMatch(call -> call.request().url().encodedPath().endsWith("circleMessages")));
        // The answer is handed to the main thread, so the looper is idled for it to be shown.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The row's menu (··): 0 赞 or 取消赞, 1 评论, 2 收藏, 3 举报. */
    void menu(View row, int item) {
        // The row's more button opens a popup window with four entries.
        row.findViewById(R.id.circle_more).performClick();
        // Maps the index to the entry's view id: item 0 is the first, 3 the fourth; any other
        // index throws ArrayIndexOutOfBoundsException.
        int[] rows = {R.id.sns_layout_first, R.id.sns_layout_second, R.id.sns_layout_third, R.id.sns_layout_fourth};
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(rows[item]).performClick();
    }

    Uri image(String name) throws Exception {
        File png = new File(app.getCacheDir(), name);
        // The last byte is the name's first character, so "a.png" and "b.png" differ in content.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) name.charAt(0)});
        return Uri.fromFile(png);
    }

    @Test
    public void postWithTwoImagesShowsInAFriendsCircle() throws Exception {
        // A posts; B is A's friend; C is registered but not a friend.
        String a = server.register("13600000001", "passa", "阿甲");
        String b = server.register("13600000002", "passb", "阿乙");
        server.register("13600000003", "passc", "阿丙");
        server.makeFriends(a, b);
        LifeCircleActivity circle = openCircle(login("13600000001", "passa"));
        publish(circle, 0);
        // Kept so the send screen's result can be delivered to the circle against this request.
        Intent add = shadowOf(circle).getNextStartedActivityForResult().intent;
        SendShuoshuoActivity send = follow(add, SendShuoshuoActivity.class).get();
        send.contentEdit.setText("周末去爬山");

        // the add cell opens the album (camera allowed), which asks the system picker for several images
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        ((GridView) send.findViewById(R.id.grid_view)).performItemClick(null, 0, 0);
        // The album screen is followed and then asked through pickInSystemPicker for two images.
        Intent album = shadowOf(send).getNextStartedActivityForResult().intent;
        Activity picker = follow(album, com.huantansheng.easyphotos.ui.EasyPhotosActivity.class).get();
        pickInSystemPicker(send, album, picker, image("a.png"), image("b.png"));
        // The send screen holds both images once the picker's result arrives.
        waitFor(() -> send.selectedImages.size() == 2);
        // a tapped image offers to view it (the preview opens at it), delete it or cancel
        ((GridView) send.findViewById(R.id.grid_view)).performItemClick(null, 1, 1);
        // Tapping the second image and choosing view starts the preview at position 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.watch).performClick();
        assertEquals(1, shadowOf(send).getNextStartedActivity().getIntExtra("position", -1));
        send.findViewById(R.id.tv_title_right).performClick();
        waitFor(send::isFinishing);
        // The send screen's result is handed to the circle, which then shows the new post.
        shadowOf(circle).receiveResult(add, Activity.RESULT_OK, shadowOf(send).getResultIntent());
        waitFor(() -> circle.fragment.messages.size() == 1);

        LifeCircleActivity friend = openCircle(login("13600000002", "passb"));
        // As A's friend, B sees the post with its name, both images and its text.
        waitFor(() -> friend.fragment.messages.size() == 1);
        PublicMessage post = friend.fragment.messages.get(0);
        assertEquals("阿甲", post.getNickName());
        assertEquals(2, post.getBody().images.size());
        assertTrue(visibleText(row(friend, 0)).contains("周末去爬山"));

        LifeCircleActivity stranger = openCircle(login("13600000003", "passc"));
        // Nothing to wait for when the feed stays empty, so the feed's request is awaited instead.
        waitForFeed();
        // C, not A's friend, sees no post.
        assertTrue(stranger.fragment.messages.isEmpty());
    }

    /** A finger drags the feed by dy pixels: down at its top reloads, up at its end asks for the next page. */
    static void pull(LifeCircleActivity circle, int dy) throws Exception {
        View list = circle.fragment.refreshList;
        // NearbyTest.frame is called first so the list has a size before it is touched.
        NearbyTest.frame();
        long t = android.os.SystemClock.uptimeMillis();
        // The touch starts in the middle of the list.
        float x = list.getWidth() / 2f;
        float y = list.getHeight() / 2f;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger moves in steps of 4 pixels in the direction of dy: for dy = -400 that is 100
        // moves, the last one 400 pixels above the start.
        for (int d = 4; d <= Math.abs(dy); d += 4) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + d, android.view.MotionEvent.ACTION_MOVE, x, y + Integer.signum(dy) * d, 0));
        }
        // The finger lifts a second after the press, at the full distance dy.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
        // 300 ms of idling lets the refresh or the next page start.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    @Test
    public void theFeedPagesOnAPullUpAndStartsOverOnAPullDownUnderATitleRowThatTurnsOpaque() throws Exception {
        String a = server.register("13600000151", "passa", "阿甲");
        // Eleven posts, one more than the first page holds.
        for (int i = 1; i <= 11; i++) {
            server.postMoment(a, "第" + i + "条");
        }
        LifeCircleActivity circle = openCircle(login("13600000151", "passa"));
        // The first page holds the 10 newest, with the eleventh post on top.
        waitFor(() -> circle.fragment.messages.size() == 10);
        assertEquals("第11条", circle.fragment.messages.get(0).getBody().text);
        // the header's cover shows through the title row until it scrolls away
        ListView list = circle.fragment.refreshList.getRefreshableView();
        NearbyTest.frame();
        // The title row is fully transparent while the header is on screen.
        assertEquals(0f, circle.fragment.titleView.getAlpha(), 0f);
        // The list is moved to its end so that the pull up asks for the next page.
        list.setSelection(list.getCount() - 1);
        pull(circle, -400);
        // The second page adds the one left: 11 posts, the first post last, and the title row now
        // opaque.
        waitFor(() -> circle.fragment.messages.size() == 11 && !circle.fragment.refreshList.isRefreshing());
        assertEquals("第1条", circle.fragment.messages.get(10).getBody().text);
        assertEquals(1f, circle.fragment.titleView.getAlpha(), 0f);

        // A twelfth post on the server, seen only after the reload.
        server.postMoment(a, "第12条");
        list.setSelection(0);
        // A pull down at the top starts over: the list is back to 10 with the twelfth on top, not
        // 12.
        pull(circle, 400);
        waitFor(() -> circle.fragment.messages.size() == 10 && !circle.fragment.refreshList.isRefreshing());
        assertEquals("第12条", circle.fragment.messages.get(0).getBody().text);
    }

    @Test
    public void aFailedLoadIsRetriedAndTheHeaderOpensOnesProfileAndTheTitleRowCloses() throws Exception {
        String a = server.register("13600000161", "passa", "阿甲");
        server.postMoment(a, "新家");
        LifeCircleActivity circle = openCircle(login("13600000161", "passa"));
        waitFor(() -> circle.fragment.messages.size() == 1);
        // From here the server answers with failure, while the test still adds a post on the
        // server side.
        server.unavailable = true;
        server.postMoment(a, "搬家了");
        // The reload fails and the retry view is shown.
        pull(circle, 400);
        View retry = circle.findViewById(R.id.discover_retry);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        server.unavailable = false;
        // With the server back, retry loads both posts and hides itself.
        retry.performClick();
        waitFor(() -> circle.fragment.messages.size() == 2);
        assertEquals(View.GONE, retry.getVisibility());

        // The header's avatar opens the user's own profile with A's id.
        circle.findViewById(R.id.discover_avatar).performClick();
        Intent profile = waitForNext(circle);
        assertEquals(org.prirenia.iimm.chat.ui.other.BasicInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(a, profile.getStringExtra("userId"));
        // The back button finishes the circle.
        circle.findViewById(R.id.discover_back).performClick();
        assertTrue(circle.isFinishing());
    }

    @Test
    public void friendLikesCommentsAndTheOwnerReplies() throws Exception {
        // A owns the post; B, the friend, likes and comments on it.
        String a = server.register("13600000011", "passa", "阿甲");
        String b = server.register("13600000012", "passb", "阿乙");
        server.makeFriends(a, b);
        server.postMoment(a, "新家");
        LifeCircleActivity friend = openCircle(login("13600000012", "passb"));
        waitFor(() -> friend.fragment.messages.size() == 1);
        // Menu entry 0 likes; the row's like line then shows B's name.
        menu(row(friend, 0), 0);
        waitFor(() -> visibleText(row(friend, 0)).contains("♡ 阿乙"));
        // Entry 1 opens a dialog with an input; its positive button sends the comment.
        menu(row(friend, 0), 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.circle_comment_input)).setText("真漂亮");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> visibleText(row(friend, 0)).contains("阿乙：真漂亮"));

        LifeCircleActivity owner = openCircle(login("13600000011", "passa"));
        // A's own feed shows B's like and comment after A logs in.
        waitFor(() -> owner.fragment.messages.size() == 1);
        String shown = visibleText(row(owner, 0));
        assertTrue(shown.contains("♡ 阿乙") && shown.contains("阿乙：真漂亮"));
        // the likes line lists who liked the post
        row(owner, 0).findViewById(R.id.circle_praises).performClick();
        // Tapping the like line opens the list of likers, here just B.
        PraiseListActivity likers = follow(waitForNext(owner), PraiseListActivity.class).get();
        waitFor(() -> likers.adapter.getCount() == 1);
        assertEquals("阿乙", likers.adapter.getItem(0));
        // Tapping B's row opens B's profile, whose Intent carries B's id.
        likers.adapter.getView(0, null, (android.view.ViewGroup) likers.findViewById(R.id.praise_list)).performClick();
        assertEquals(b, waitForNext(likers).getStringExtra("userId"));
        ((android.view.ViewGroup) row(owner, 0).findViewById(R.id.circle_comments)).getChildAt(0).performClick();
        // Tapping B's comment opens a text dialog for A's reply.
        app.chat.ui.TextInputDialog reply = (app.chat.ui.TextInputDialog) ShadowDialog.getLatestDialog();
        reply.inputView.setText("谢谢");
        // In this dialog clearView sends the reply, as the row then shows.
        reply.clearView.performClick();
        waitFor(() -> visibleText(row(owner, 0)).contains("阿甲 回复 阿乙：谢谢"));

        // the friend takes the like back and sees the reply
        LifeCircleActivity again = openCircle(login("13600000012", "passb"));
        // After B logs in again the post still shows B's like (isPraise 1), and the reply.
        waitFor(() -> again.fragment.messages.size() == 1 && again.fragment.messages.get(0).getIsPraise() == 1);
        assertTrue(visibleText(row(again, 0)).contains("阿甲 回复 阿乙：谢谢"));
        // Entry 0 on a liked post takes the like back; the server's praises list is then empty.
        menu(row(again, 0), 0);
        waitFor(() -> again.fragment.messages.get(0).getIsPraise() == 0);
        assertFalse(visibleText(row(again, 0)).contains("♡"));
        assertEquals(0, server.circle.posts.values().iterator().next().getJSONArray("praises").size());

        // a tap on one's own comment offers copy and delete; delete takes it away
        ((android.view.ViewGroup) row(again, 0).findViewById(R.id.circle_comments)).getChildAt(0).performClick();
        // In the dialog opened by tapping B's own comment, tv_send deletes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();
        // Only A's reply is left, on screen and on the server.
        waitFor(() -> again.fragment.messages.get(0).getComments().size() == 1);
        assertFalse(visibleText(row(again, 0)).contains("真漂亮"));
        assertEquals(1, server.circle.posts.values().iterator().next().getJSONArray("comments").size());
    }

    @Test
    public void commentsBeyondTheFirstPageLoadOnATap() throws Exception {
        String a = server.register("13600000131", "passa", "阿甲");
        String id = server.postMoment(a, "新家");
        // The server's comment array is changed in place, so the added comments belong to the
        // post.
        com.alibaba.fastjson.JSONArray comments = server.circle.posts.get(id).getJSONArray("comments");
        // Twenty-one comments, one more than the first page.
        for (int i = 1; i <= 21; i++) {
            comments.add(new com.alibaba.fastjson.JSONObject(true).fluentPut("commentId", "c" + i).fluentPut("userId", a)
                    .fluentPut("nickName", "阿甲").fluentPut("body", "第" + i + "条"));
        }
        LifeCircleActivity circle = openCircle(login("13600000131", "passa"));
        waitFor(() -> circle.fragment.messages.size() == 1);
        // The feed brings 20 comments and shows the more-comments row.
        assertEquals(20, circle.fragment.messages.get(0).getComments().size());
        View more = row(circle, 0).findViewById(R.id.circle_more_comments);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        // The tap fetches the one left, so the last is the 21st.
        waitFor(() -> circle.fragment.messages.get(0).getComments().size() == 21);
        assertEquals("第21条", circle.fragment.messages.get(0).getComments().get(20).getBody());
        // With all comments loaded, a new row built for the post hides the more-comments row.
        assertEquals(View.GONE, row(circle, 0).findViewById(R.id.circle_more_comments).getVisibility());
    }

    @Test
    public void aTapOnOnesPostOpensItWhereTheCoverIsChanged() throws Exception {
        String a = server.register("13600000141", "passa", "阿甲");
        // The post is given one comment up front, so the new one must land second.
        server.circle.posts.get(server.postMoment(a, "新家")).getJSONArray("comments").add(new com.alibaba.fastjson.JSONObject(true)
                .fluentPut("commentId", "c0").fluentPut("userId", a).fluentPut("nickName", "阿甲").fluentPut("body", "刚搬好"));
        LifeCircleActivity circle = openCircle(login("13600000141", "passa"));
        waitFor(() -> circle.fragment.messages.size() == 1);
        // Tapping one's own row opens the post's own screen.
        row(circle, 0).performClick();
        BusinessCircleActivityNew post = follow(waitForNext(circle), BusinessCircleActivityNew.class).get();
        waitFor(() -> post.messages.size() == 1);
        assertEquals("新家", post.messages.get(0).getBody().text);
        // a comment here is typed in the screen's comment bar
        menu(post.adapter.getView(0, null, post.refreshListView.getRefreshableView()), 1);
        // In this screen, menu entry 1 shows the bottom comment bar.
        assertEquals(View.VISIBLE, post.bottomView.getVisibility());
        post.bottomView.inputEdit.setText("住得舒服");
        // The bar's second child sends the comment and hides the bar.
        post.bottomView.getChildAt(1).performClick();
        waitFor(() -> post.messages.get(0).getComments().size() == 2);
        assertEquals(View.GONE, post.bottomView.getVisibility());
        // the new comment follows the earlier one, as the server keeps them
        assertEquals("住得舒服", post.messages.get(0).getComments().get(1).getBody());
        // The row shows the new comment under A's name.
        assertTrue(visibleText(post.adapter.getView(0, null, post.refreshListView.getRefreshableView())).contains("阿甲：住得舒服"));

        // the owner's tap on the cover picks an image from the album; it becomes the circle's background
        post.avatarView.performClick();
        // Tapping the cover opens the album; its system pick returns "c.png".
        Intent album = shadowOf(post).getNextStartedActivityForResult().intent;
        Activity picker = follow(album, com.huantansheng.easyphotos.ui.EasyPhotosActivity.class).get();
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(image("c.png")));
        shadowOf(post).receiveResult(album, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The new background URL is set on the user once the upload is done.
        waitFor(() -> !android.text.TextUtils.isEmpty(post.coreManager.user.getMsgBackGroundUrl()));
        String url = post.coreManager.user.getMsgBackGroundUrl();
        // The uploaded bytes, found under the URL's path on the test server, equal the local file.
        assertArrayEquals(Files.readAllBytes(new File(app.getCacheDir(), "c.png").toPath()),
                server.files.get(url.substring(server.baseUrl().length())));
    }

    @Test
    public void aLinkInAPostOpensInTheBrowser() throws Exception {
        String a = server.register("13600000121", "passa", "阿甲");
        String b = server.register("13600000122", "passb", "阿乙");
        server.makeFriends(a, b);
        String id = server.postMoment(a, "看看这篇");
        // The link is stored in the post's body on the server, where the row reads it.
        server.circle.posts.get(id).getJSONObject("body").put("sdkUrl", "https://example.org/article");
        LifeCircleActivity friend = openCircle(login("13600000122", "passb"));
        waitFor(() -> friend.fragment.messages.size() == 1);
        // The link view is the first child of the images area.
        View link = ((android.view.ViewGroup) row(friend, 0).findViewById(R.id.circle_images)).getChildAt(0);
        assertTrue(visibleText(link).contains("https://example.org/article"));
        link.performClick();
        // The tap starts the web view Intent with the link as "url".
        Intent page = shadowOf(friend).getNextStartedActivity();
        assertEquals(org.prirenia.iimm.chat.ui.tool.WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.org/article", page.getStringExtra("url"));
    }

    @Test
    public void aLongPostShowsItsFirstLinesAndOpensInFull() throws Exception {
        String a = server.register("13600000111", "passa", "阿甲");
        // Eight lines joined by newlines, long enough for the row to fold.
        server.postMoment(a, String.join("\n", java.util.Collections.nCopies(8, "山高水长")));
        LifeCircleActivity circle = openCircle(login("13600000111", "passa"));
        waitFor(() -> circle.fragment.messages.size() == 1);
        View row = row(circle, 0);
        // The row is kept from here on, since the toggle changes this view.
        android.widget.TextView toggle = row.findViewById(R.id.circle_text_toggle);
        assertEquals("全文", toggle.getText().toString());
        // The tap swaps the short text for the full text and the toggle's label.
        toggle.performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.circle_text_full).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.circle_text).getVisibility());
        assertEquals("收起", toggle.getText().toString());
    }

    @Test
    public void likesReceivedAreListedAndCleared() throws Exception {
        String a = server.register("13600000021", "passa", "阿甲");
        String b = server.register("13600000022", "passb", "阿乙");
        String c = server.register("13600000023", "passc", "阿丙");
        server.makeFriends(a, b);
        server.makeFriends(a, c);
        server.postMoment(a, "新家");
        // C and then B like A's post; both likes reach A.
        LifeCircleActivity third = openCircle(login("13600000023", "passc"));
        waitFor(() -> third.fragment.messages.size() == 1);
        menu(row(third, 0), 0);
        waitFor(() -> third.fragment.messages.get(0).getIsPraise() == 1);
        LifeCircleActivity friend = openCircle(login("13600000022", "passb"));
        waitFor(() -> friend.fragment.messages.size() == 1);
        menu(row(friend, 0), 0);
        waitFor(() -> friend.fragment.messages.get(0).getIsPraise() == 1);

        // the owner's channel brings the like: the discover badge, then the circle's bar
        MainActivity main = login("13600000021", "passa");
        // Logging in as A brings both likes into A's local store before the circle opens.
        waitFor(() -> MyZanDao.getInstance().getZanSize(a) == 2);
        LifeCircleActivity circle = openCircle(main);
        waitFor(() -> circle.fragment.messages.size() == 1);
        // The badge counts the 2 new likes.
        assertEquals("2条新的赞", circle.fragment.zanBadge.getText().toString());
        circle.fragment.zanBadge.performClick();
        NewZanActivity zans = follow(waitForNext(circle), NewZanActivity.class).get();
        // B liked last, so B is first.
        assertTrue(visibleText(zans.adapter.getView(0, null, zans.listView)).contains("阿乙 赞了你的动态"));
        // a refresh keeps the newest first
        zans.footerView.performClick();
        // After the footer tap, B is still first.
        assertTrue(visibleText(zans.adapter.getView(0, null, zans.listView)).contains("阿乙 赞了你的动态"));
        // The title's right button clears the list and the local store.
        zans.findViewById(R.id.tv_title_right).performClick();
        assertEquals(0, zans.adapter.getCount());
        assertEquals(0, MyZanDao.getInstance().getZanSize(a));

        // the owner deletes the post
        zans.finish();
        // The delete needs the confirm dialog; the post then leaves the feed and the server.
        row(circle, 0).findViewById(R.id.circle_delete).performClick();
        ((app.chat.ui.ContentConfirmDialog) ShadowDialog.getLatestDialog()).confirmView.performClick();
        waitFor(() -> circle.fragment.messages.isEmpty());
        assertTrue(server.circle.posts.isEmpty());
    }

    @Test
    public void postSeenOnlyByChosenFriendsRemindsOne() throws Exception {
        String a = server.register("13600000031", "passa", "阿甲");
        String b = server.register("13600000032", "passb", "阿乙");
        String c = server.register("13600000033", "passc", "阿丙");
        server.makeFriends(a, b);
        server.makeFriends(a, c);
        // A has two friends, B and C; only B will see the post.
        LifeCircleActivity circle = openCircle(login("13600000031", "passa"));
        publish(circle, 0);
        Intent add = shadowOf(circle).getNextStartedActivityForResult().intent;
        SendShuoshuoActivity send = follow(add, SendShuoshuoActivity.class).get();
        send.contentEdit.setText("只给阿乙看");

        // who sees it: some friends, picked from the contacts
        send.findViewById(R.id.ll_see).performClick();
        Intent range = shadowOf(send).getNextStartedActivityForResult().intent;
        SeeCircleActivity see = follow(range, SeeCircleActivity.class).get();
        // Some friends see the post; the last label row opens the contacts picker.
        see.typeGroup.check(R.id.see_some);
        see.labelList.performItemClick(null, see.labels.size() - 1, 0);
        Intent pick = shadowOf(see).getNextStartedActivityForResult().intent;
        // The picker's answer is built by hand: JSON arrays of ids and names as strings.
        shadowOf(see).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra("inviteId", "[\"" + b + "\"]").putExtra("inviteName", "[\"阿乙\"]"));
        // The range screen's result is passed to the send screen, which shows B's name.
        see.findViewById(R.id.tv_title_right).performClick();
        shadowOf(send).receiveResult(range, Activity.RESULT_OK, shadowOf(see).getResultIntent());
        assertEquals("阿乙", send.rangeText.getText().toString());

        // whom to remind: only those who see it are offered
        send.findViewById(R.id.ll_tixing).performClick();
        Intent remind = shadowOf(send).getNextStartedActivityForResult().intent;
        AtSeeCircleActivity at = follow(remind, AtSeeCircleActivity.class).get();
        // Only the chosen viewers are offered to remind: just B.
        assertEquals(1, at.friends.size());
        ((android.widget.ListView) at.findViewById(R.id.friend_list)).performItemClick(null, 0, 0);
        // Tapping the count view confirms the pick.
        at.selectedCountText.performClick();
        shadowOf(send).receiveResult(remind, Activity.RESULT_OK, shadowOf(at).getResultIntent());
        send.findViewById(R.id.tv_title_right).performClick();
        waitFor(send::isFinishing);
        // The server stores B's id as the one to remind.
        assertEquals(b, server.circle.posts.values().iterator().next().getString("userRemindLook"));

        LifeCircleActivity friend = openCircle(login("13600000032", "passb"));
        waitFor(() -> friend.fragment.messages.size() == 1);
        LifeCircleActivity other = openCircle(login("13600000033", "passc"));
        waitForFeed();
        // C, not chosen, sees no post once the feed's request is done.
        assertTrue(other.fragment.messages.isEmpty());
    }

    @Test
    public void friendCollectsAndReportsAPost() throws Exception {
        String a = server.register("13600000041", "passa", "阿甲");
        String b = server.register("13600000042", "passb", "阿乙");
        server.makeFriends(a, b);
        server.postMoment(a, "新家");
        LifeCircleActivity friend = openCircle(login("13600000042", "passb"));
        waitFor(() -> friend.fragment.messages.size() == 1);
        // Entry 2 collects the post under B's name on the server.
        menu(row(friend, 0), 2);
        waitFor(() -> server.web.collections.containsKey(b) && !server.web.collections.get(b).isEmpty());
        assertEquals("新家", server.web.collections.get(b).get(0).getString("msg"));

        // Entry 3 opens the report dialog, whose first reason is picked.
        menu(row(friend, 0), 3);
        ((android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_report)).performItemClick(null, 0, 0);
        waitFor(() -> server.web.reports.size() == 1);
        // The report names the post's owner, A, with reason 100.
        assertEquals(a, server.web.reports.get(0).getString("toUserId"));
        assertEquals(100, server.web.reports.get(0).getIntValue("reason"));
    }

    @Test
    public void discoverRowsFollowTheServersList() throws Exception {
        server.register("13600000051", "passa", "阿甲");
        MainActivity main = login("13600000051", "passa");
        main.tabGroup.check(R.id.rb_tab_3);
        DiscoverHomeFragment[] tab = new DiscoverHomeFragment[1];
        // The tab's rows follow the server's list, so the wait ends once its square items are in.
        waitFor(() -> (tab[0] = (DiscoverHomeFragment) main.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.rb_tab_3))) != null && !tab[0].squareItems.isEmpty());
        DiscoverHomeFragment discover = tab[0];
        // At first the live row shows and the nearby row does not.
        assertEquals(View.VISIBLE, discover.liveItem.getVisibility());
        assertEquals(View.GONE, discover.nearPersonItem.getVisibility());
        assertEquals("网页", discover.squareItems.get(0).getDiscoverName());

        // the server renames the circle, drops live and short video: a refresh shows just that
        server.discover.set(0, new Object[]{1, "朋友圈", ""});
        // The list's entries with 2 or 4 as their first element are removed; the circle entry is
        // renamed.
        server.discover.removeIf(item -> (int) item[0] == 2 || (int) item[0] == 4);
        // Reloading reads the changed list: live and short video hide, the circle row takes the
        // new name.
        discover.loadDiscover();
        waitFor(() -> discover.liveItem.getVisibility() == View.GONE);
        assertEquals(View.GONE, discover.shortVideoItem.getVisibility());
        assertEquals(View.VISIBLE, discover.selectContactsItem.getVisibility());
        assertTrue(visibleText(discover.lifeCircleItem).contains("朋友圈"));
    }

    @Test
    public void filePostShowsInAFriendsCircle() throws Exception {
        String a = server.register("13600000061", "passa", "阿甲");
        String b = server.register("13600000062", "passb", "阿乙");
        server.makeFriends(a, b);
        // The same 13-byte file as in the chat test, listed alone by the media provider.
        File pdf = new File(app.getExternalFilesDir(null), "方案.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 plan".getBytes());
        AttachmentTest.MediaFiles.paths.clear();
        AttachmentTest.MediaFiles.paths.add(pdf.getPath());
        org.robolectric.Robolectric.setupContentProvider(AttachmentTest.MediaFiles.class, "media");
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);

        LifeCircleActivity circle = openCircle(login("13600000061", "passa"));
        // Entry 3 opens the file post screen.
        publish(circle, 3);
        Intent add = shadowOf(circle).getNextStartedActivityForResult().intent;
        SendFileActivity send = follow(add, SendFileActivity.class).get();
        send.messageInput.setText("下周的方案");
        send.attachButton.performClick();
        // The attach button opens the file picker dialog, which has to list the one file.
        app.chat.ui.FilePickerDialog picker = (app.chat.ui.FilePickerDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> picker.adapter.getCount() == 1);
        picker.listView.performItemClick(null, 0, 0);
        picker.findViewById(R.id.file_picker_send).performClick();
        // The screen shows the picked file's name.
        assertEquals("方案.pdf", send.fileNameText.getText().toString());
        // going back with a file asks first, and cancel stays
        send.onBackPressed();
        ((app.chat.ui.ContentConfirmDialog) ShadowDialog.getLatestDialog()).cancelView.performClick();
        // Back with a file asks first; cancel keeps the screen open.
        assertFalse(send.isFinishing());
        // Submitting finishes the screen; its result then shows the post in the circle.
        send.findViewById(R.id.ll_submit).performClick();
        waitFor(send::isFinishing);
        shadowOf(circle).receiveResult(add, Activity.RESULT_OK, shadowOf(send).getResultIntent());
        waitFor(() -> circle.fragment.messages.size() == 1);

        LifeCircleActivity friend = openCircle(login("13600000062", "passb"));
        waitFor(() -> friend.fragment.messages.size() == 1);
        String shown = visibleText(row(friend, 0));
        // B's row shows the text and the file as "[文件]" with its name.
        assertTrue(shown.contains("下周的方案") && shown.contains("[文件] 方案.pdf"));
        // a tap on the file opens its details
        ((android.view.ViewGroup) row(friend, 0).findViewById(R.id.circle_images)).getChildAt(0).performClick();
        // Tapping the file starts its details with the file bean as "data".
        Intent details = shadowOf(friend).getNextStartedActivity();
        assertEquals(org.prirenia.iimm.chat.ui.fensarex.FensaRexDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("方案.pdf", ((org.prirenia.iimm.chat.ui.fensarex.bean.FensaRexBean) details.getSerializableExtra("data")).getName());
    }

    @Test
    public void videoFromTheAlbumShowsInAFriendsCircle() throws Exception {
        String a = server.register("13600000071", "passa", "阿甲");
        String b = server.register("13600000072", "passb", "阿乙");
        server.makeFriends(a, b);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        LifeCircleActivity circle = openCircle(login("13600000071", "passa"));
        // the camera and the microphone are asked for first
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        // Entry 2 opens the video post screen.
        publish(circle, 2);
        Intent add = shadowOf(circle).getNextStartedActivityForResult().intent;
        SendVideoActivity send = follow(add, SendVideoActivity.class).get();
        send.messageEdit.setText("海边");

        // the album hands back a video, whose length the screen reads
        send.findViewById(R.id.btn_attach).performClick();
        // The attach button opens the album, which hands back the video from the system pick.
        Intent album = shadowOf(send).getNextStartedActivityForResult().intent;
        Activity picker = follow(album, com.huantansheng.easyphotos.ui.EasyPhotosActivity.class).get();
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        File mp4 = new File(app.getCacheDir(), "sea.mp4");
        // Eight bytes are enough to make a file the album can pass on.
        Files.write(mp4.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(mp4)));
        Intent picked = shadowOf(picker).getResultIntent();
        java.util.List<com.huantansheng.easyphotos.models.album.entity.Photo> photos =
                picked.getParcelableArrayListExtra(com.huantansheng.easyphotos.EasyPhotos.RESULT_PHOTOS);
        // The duration is registered for the path the album handed back, before the result reaches
        // the send screen, which reads it there.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(photos.get(0).path,
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        shadowOf(send).receiveResult(album, Activity.RESULT_OK, picked);
        // The length read from the metadata: 3000 ms.
        assertEquals(3000, send.videoDuration);
        send.findViewById(R.id.tv_title_right).performClick();
        waitFor(send::isFinishing);

        LifeCircleActivity friend = openCircle(login("13600000072", "passb"));
        waitFor(() -> friend.fragment.messages.size() == 1);
        // B's post has one video and the row shows "[视频]".
        assertEquals(1, friend.fragment.messages.get(0).getBody().videos.size());
        assertTrue(visibleText(row(friend, 0)).contains("[视频]"));
    }

    @Test
    public void aRecordedVoiceIsPostedAndShowsInAFriendsCircle() throws Exception {
        String a = server.register("13600000081", "passa", "阿甲");
        String b = server.register("13600000082", "passb", "阿乙");
        server.makeFriends(a, b);
        // Every media source reports a 2000 ms duration and no preparation delay, so playback can
        // start.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
        LifeCircleActivity circle = openCircle(login("13600000081", "passa"));
        // the microphone is asked for first; it is taken back before the recording
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // Entry 1 opens the voice screen; the microphone is taken back after it opens.
        publish(circle, 1);
        SendAudioActivity send = follow(shadowOf(circle).getNextStartedActivityForResult().intent, SendAudioActivity.class).get();
        shadowOf(app).denyPermissions(android.Manifest.permission.RECORD_AUDIO);
        send.messageInput.setText("听听");
        View record = send.findViewById(R.id.audio_record);
        // without the microphone, a press says why it is needed before asking
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Without the permission, a press shows the explanation dialog instead of recording.
        assertEquals("麦克风权限申请说明", ((app.chat.ui.ContentConfirmDialog) ShadowDialog.getLatestDialog()).title);
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // With the permission again, the press starts the recording.
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        // More than a second of real time passes between press and release.
        Thread.sleep(1100);
        // what the microphone recorded
        byte[] voice = "#!AMR\n moment".getBytes();
        // Bytes written into the recorder's file before release are what gets uploaded.
        Files.write(new File(send.recorder.filePath).toPath(), voice);
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        // The release sets the voice's path once the recording is done.
        waitFor(() -> send.audioPath != null);
        send.findViewById(R.id.tv_title_right).performClick();
        waitFor(send::isFinishing);

        LifeCircleActivity friend = openCircle(login("13600000082", "passb"));
        waitFor(() -> friend.fragment.messages.size() == 1);
        // The voice's URL maps, past the server's base URL, to the uploaded bytes.
        String url = friend.fragment.messages.get(0).getBody().audios.get(0).oUrl;
        assertArrayEquals(voice, server.files.get(url.substring(server.baseUrl().length())));
        assertEquals("听听", friend.fragment.messages.get(0).getBody().text);
        // the row fetches the voice into the cache and plays it on a tap
        waitFor(() -> ((VoiceAnimViewCollection) row(friend, 0).findViewById(R.id.circle_voice)).isFinishLoading);
        // The row loads the voice first; the tap plays it until the player reaches state 2.
        row(friend, 0).findViewById(R.id.circle_voice).performClick();
        waitFor(() -> AudioPlayer.getInstance().state == 2);
        // The file being played holds the same bytes.
        assertArrayEquals(voice, Files.readAllBytes(new File(AudioPlayer.getInstance().currentPath).toPath()));
        // another upload of the same name is not taken for this one's cached copy
        assertFalse(CachedFileLoader.getInstance().getCacheFile(url.replace("/u/", "/u/9")).exists());
    }

    @Test
    public void circleSearchFindsPostsByTextAndByFriend() throws Exception {
        String a = server.register("13600000091", "passa", "阿甲");
        String b = server.register("13600000092", "passb", "阿乙");
        // C is B's friend but not A's; B sees the posts of both.
        String c = server.register("13600000093", "passc", "小丙");
        server.makeFriends(a, b);
        server.makeFriends(c, b);
        server.postMoment(a, "海边日落");
        server.postMoment(a, "山里日出");
        // "日落" is in two of the three posts, A's and C's.
        server.postMoment(c, "湖上日落");
        MainActivity main = login("13600000092", "passb");
        LifeCircleActivity circle = openCircle(main);
        circle.findViewById(R.id.circle_search).performClick();
        BusinessCircleSearchActivity search = follow(waitForNext(circle), BusinessCircleSearchActivity.class).get();

        // by text: the posts of friends that hold it
        search.binding.inputField.setText("日落");
        // The search runs on the keyboard's search action.
        search.binding.inputField.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> search.messages.size() == 2);
        assertTrue(visibleText(search.binding.listView).contains("海边日落"));

        // 发布人 picks one from the contacts: all their posts
        search.binding.footerLayout.performClick();
        // The footer opens the contact picker for the poster.
        Intent pick = shadowOf(search).getNextStartedActivityForResult().intent;
        SelectFriendActivity select = follow(pick, SelectFriendActivity.class).get();
        waitFor(() -> select.contacts.stream().anyMatch(e -> c.equals(e.value.getUserId())));
        // The wait above makes sure C is listed, so this search for C's index ends.
        int i = 0;
        while (!c.equals(select.contacts.get(i).value.getUserId())) {
            i++;
        }
        select.binding.listView.performItemClick(null, i, i);
        shadowOf(search).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // Only C's post is left.
        waitFor(() -> search.messages.size() == 1 && c.equals(search.messages.get(0).getUserId()));

        // by friend: typing a name offers the friend; picking them shows only their posts
        search.binding.sendIcon.performClick();
        search.binding.inputField.setText("阿甲");
        // Typing a name offers the one friend who matches.
        waitFor(() -> search.friendAdapter.getItemCount() == 1);
        EmojiTest.tap(search.binding.friendList, 0);
        // Picking the friend shows both of A's posts and locks the input.
        waitFor(() -> search.messages.size() == 2 && search.messages.stream().allMatch(m -> a.equals(m.getUserId())));
        assertFalse(search.binding.inputField.isEnabled());

        // by period: last year holds none of them
        search.binding.toolbarLayout.performClick();
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        View wheel = popup.getContentView().findViewById(R.id.wheel_year);
        // Two clicks on the year wheel, then finish, set the period; none of the posts is in it.
        wheel.performClick();
        wheel.performClick();
        popup.getContentView().findViewById(R.id.tv_btn_finish).performClick();
        waitFor(() -> search.messages.isEmpty() && search.binding.countText.getVisibility() == View.VISIBLE);

        // back leaves only the search: the circle and the main screen stay open
        search.onBackPressed();
        // Back ends only the search screen.
        assertTrue(search.isFinishing());
        assertFalse(circle.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aSearchHitOpensTheBusinessCircleWhereTheFriendLikesIt() throws Exception {
        String a = server.register("13600000101", "passa", "阿甲");
        String b = server.register("13600000102", "passb", "阿乙");
        server.makeFriends(a, b);
        server.postMoment(a, "海边日落");
        LifeCircleActivity circle = openCircle(login("13600000102", "passb"));
        circle.findViewById(R.id.circle_search).performClick();
        BusinessCircleSearchActivity search = follow(waitForNext(circle), BusinessCircleSearchActivity.class).get();
        search.binding.inputField.setText("日落");
        search.binding.inputField.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // The text search finds the one post.
        waitFor(() -> search.messages.size() == 1);

        // the first hit: the listener counts two header rows (the search bar, the library's pull header)
        search.binding.listView.getRefreshableView().performItemClick(null, 2, 0);
        // The hit opens the post's own screen.
        BusinessCircleActivityNew post = follow(waitForNext(search), BusinessCircleActivityNew.class).get();
        waitFor(() -> post.messages.size() == 1);
        ListView list = post.refreshListView.getRefreshableView();
        assertTrue(visibleText(post.adapter.getView(0, null, list)).contains("海边日落"));
        // Entry 0 likes it; the row and the server both show B's like.
        menu(post.adapter.getView(0, null, list), 0);
        waitFor(() -> visibleText(post.adapter.getView(0, null, list)).contains("♡ 阿乙"));
        assertEquals(b, server.circle.posts.values().iterator().next().getJSONArray("praises").getJSONObject(0).getString("userId"));
    }
}
