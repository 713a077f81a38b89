/*
 * Drives the live-streaming screens under Robolectric against the stub server: the room list's
 * paging and deletion, creating and restarting a push, a viewer watching and following, gifts,
 * chat and barrage history, and the host muting and kicking a viewer. Each test registers two
 * users in twoUsers. It logs them into the app one after the other with login, so a single process
 * plays both clients. It reaches the screens through openLive and then rooms, row, openOwnRoom or
 * watch. Replies arrive asynchronously, so each step polls a condition with waitFor rather than
 * asserting at once.
 */
package org.prirenia.iimm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.live.pusher.LivePusher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.chat.discover.DiscoverHomeFragment;
import app.chat.ui.ContentConfirmDialog;
import app.im.client.core.xmpp.ListenerRegistry;
import app.live.gift.GiftDialog;
import app.live.gift.MemberDialog;
import app.live.player.LiveMessageRefreshListener;
import app.live.player.roomlist.LiveRoomListFragment;
import app.live.player.roomlist.RoomRefreshListener;
import app.xmpp.MessageSender;

import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.account.DataDownloadActivity;
import org.prirenia.iimm.chat.ui.account.LoginActivity;
import org.prirenia.iimm.chat.ui.live.CreateLiveActivity;
import org.prirenia.iimm.chat.ui.live.LiveActivity;
import org.prirenia.iimm.chat.ui.live.LivePlayingActivity;
import org.prirenia.iimm.chat.ui.live.PushFlowActivity;
import org.prirenia.iimm.chat.xmpp.XmppReceiptImpl;

/**
 * Live streaming from the discover tab, with two users (阿甲 the host, 阿乙 a viewer), each a client
 * of this one process in turn, as in ChatTest.
 */
public class LiveTest extends AppTestBase {
    /**
     * User id of the host, as returned by server.register in twoUsers; tests pass it to server
     * calls such as createLiveRoom.
     */
    String a;
    /**
     * User id of the viewer; the moderation test matches it against member rows and the card's
     * userId extra.
     */
    String b;

    @Before
    public void twoUsers() {
        // Static state lives across tests in this process, so it is cleared here; otherwise
        // MessageSender.liveRooms could already hold a room and make the membership waits in
        // openOwnRoom and watch pass too early.
        ListenerRegistry.instance = null;
        XmppReceiptImpl.receiptIds.clear();
        MessageSender.liveRooms.clear();
        // MediaInfo takes a duration and a preparation delay, so every source the shadow player
        // opens reports 1000 ms and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Fixed phone numbers and passwords; the tests later log in with exactly these pairs.
        a = server.register("13900000001", "passa", "阿甲");
        b = server.register("13900000002", "passb", "阿乙");
    }

    @After
    public void closeChannel() {
        // serviceManager is only set once a login has run, so a test that fails before logging in
        // would otherwise throw here as well.
        if (app.serviceManager != null) {
            app.serviceManager.stop();
        }
    }

    /** Discover tab → 直播. */
    static LiveActivity openLive(MainActivity main) throws Exception {
        // Tab 3 is the discover tab; the main screen tags its fragment with the string of this
        // radio button's id, which the lookup below relies on.
        main.tabGroup.check(R.id.rb_tab_3);
        // A one-element array lets the lambda hand the found fragment out, since a lambda can only
        // capture effectively final locals.
        DiscoverHomeFragment[] discover = new DiscoverHomeFragment[1];
        // Waits for the fragment to be attached and its live entry to be shown; clicking earlier
        // would hit a null or hidden view.
        waitFor(() -> (discover[0] = (DiscoverHomeFragment) main.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.rb_tab_3))) != null
                && discover[0].liveItem != null && discover[0].liveItem.getVisibility() == View.VISIBLE);
        discover[0].liveItem.performClick();
        // waitForNext yields the intent the click started, and follow builds the LiveActivity from
        // it.
        return follow(waitForNext(main), LiveActivity.class).get();
    }

    /**
     * The room list is the fragment placed in the live_room_list container of LiveActivity.
     */
    static LiveRoomListFragment rooms(LiveActivity live) {
        return (LiveRoomListFragment) live.getSupportFragmentManager().findFragmentById(R.id.live_room_list);
    }

    /**
     * Builds a fresh row from the adapter with no recycled view, so the widgets inside it carry
     * the listeners bound for that position.
     */
    static View row(LiveRoomListFragment list, int position) {
        return list.roomAdapter.getView(position, null, list.roomListView.getRefreshableView());
    }

    /**
     * Collects the visible text under the window's decor view; tests check it with contains.
     */
    static String shown(android.app.Activity activity) {
        return visibleText(activity.getWindow().getDecorView());
    }

    @Test
    public void roomListPagesRefreshesAndTheOwnerDeletesTheirRoom() throws Exception {
        // 51 rooms in all: the host's own plus 50 from new hosts, whose phones are "1391000" +
        // (1000 + i), e.g. 13910001001 for i = 1.
        server.createLiveRoom(a, "阿甲的直播间");
        for (int i = 1; i <= 50; i++) {
            server.createLiveRoom(server.register("1391000" + (1000 + i), "pw", "主播" + i), "直播间" + i);
        }
        LiveRoomListFragment list = rooms(openLive(login("13900000001", "passa")));
        // The test expects the first page to hold 50 of the 51 rooms.
        waitFor(() -> list.rooms.size() == 50);
        // the first page loads on create and on resume: a later reply of those would replace page two
        settle();
        // Pulling up asks for the next page, which holds the one remaining room, so the list grows
        // to 51 rather than being replaced.
        new RoomRefreshListener(list).onPullUpToRefresh(list.roomListView);
        waitFor(() -> list.rooms.size() == 51);

        // another host's head deletes nothing; the own room's does
        row(list, 1).findViewById(R.id.iv_head).performClick();
        row(list, 0).findViewById(R.id.iv_head).performClick();
        waitFor(() -> "删除成功".equals(latestToast()));
        // the list reloads without it
        waitFor(() -> list.rooms.size() == 50 && "直播间1".equals(list.rooms.get(0).getName()));
        // Pulling down reloads the first page instead of appending to it, so the count stays at
        // 50.
        new RoomRefreshListener(list).onPullDownToRefresh(list.roomListView);
        waitFor(() -> list.rooms.size() == 50);
        assertEquals("直播间1", list.rooms.get(0).getName());
    }

    @Test
    public void aUserCreatesTheirRoomGoesLiveAndLaterStartsItAgain() throws Exception {
        LiveActivity live = openLive(login("13900000001", "passa"));
        // With no room yet, the title's right button leads to the create screen.
        live.findViewById(R.id.tv_title_right).performClick();
        CreateLiveActivity create = follow(waitForNext(live), CreateLiveActivity.class).get();
        create.nameEdit.setText("阿甲的直播间");
        create.createButton.performClick();
        // Creating the room starts the push screen and finishes the create screen.
        ActivityController<PushFlowActivity> push = follow(waitForNext(create), PushFlowActivity.class);
        assertTrue(create.isFinishing());
        // The push screen gets its stream address in the live_push_flow extra;
        // LivePusher.publishing holds the addresses being pushed at the moment.
        String url = push.get().getIntent().getStringExtra("live_push_flow");
        assertTrue(LivePusher.publishing.contains(url));
        waitFor(() -> shown(push.get()).contains("阿甲"));

        // leaving ends the live; the own room starts again from 开直播
        push.get().findViewById(R.id.live_close).performClick();
        // The close click alone does not run the lifecycle here, so the controller is driven
        // through pause, stop and destroy before publishing is checked.
        push.pause().stop().destroy();
        settle();
        assertFalse(LivePusher.publishing.contains(url));
        // Now that the room exists, the same button asks for confirmation in a
        // ContentConfirmDialog instead of opening the create screen.
        live.findViewById(R.id.tv_title_right).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ContentConfirmDialog);
        ((ContentConfirmDialog) ShadowDialog.getLatestDialog()).confirmView.performClick();
        PushFlowActivity again = follow(waitForNext(live), PushFlowActivity.class).get();
        assertTrue(LivePusher.publishing.contains(again.getIntent().getStringExtra("live_push_flow")));
    }

    @Test
    public void aUserWhoHasARoomMeanwhileIsToldAndMayTapCreateAgain() throws Exception {
        LiveActivity live = openLive(login("13900000001", "passa"));
        live.findViewById(R.id.tv_title_right).performClick();
        CreateLiveActivity create = follow(waitForNext(live), CreateLiveActivity.class).get();
        // the room was made on another device meanwhile: the server refuses a second
        server.createLiveRoom(a, "阿甲的直播间");
        create.nameEdit.setText("阿甲的新直播间");
        create.createButton.performClick();
        // The toast is the net_exception text followed by the server's code in parentheses, here
        // (1001).
        waitFor(() -> (create.getString(R.string.net_exception) + "(1001)").equals(latestToast()));
        // The button keeps its click listener after the refusal, so the user can tap it again.
        assertTrue(create.createButton.hasOnClickListeners());
    }

    @Test
    public void aViewerWatchesTheRoomSeesTheHostAndFollows() throws Exception {
        server.createLiveRoom(a, "阿甲的直播间");
        LiveActivity live = openLive(login("13900000002", "passb"));
        LiveRoomListFragment list = rooms(live);
        waitFor(() -> list.rooms.size() == 1);
        ListView rows = list.roomListView.getRefreshableView();
        // Clicks the row through the ListView so its item listener opens the watching screen.
        rows.performItemClick(row(list, 0), 0, 0);
        LivePlayingActivity watch = follow(waitForNext(live), LivePlayingActivity.class).get();
        // Waits for the cover to be hidden and the host's name to be shown right above the follow
        // button.
        waitFor(() -> watch.findViewById(R.id.iv_live_cover).getVisibility() == View.GONE
                && shown(watch).contains("阿甲\n关注"));
        watch.attentionView.performClick();
        // Following the host hides the follow button.
        waitFor(() -> watch.attentionView.getVisibility() == View.GONE);
    }

    @Test
    public void anotherViewersGiftsInARowAddUpOnTheWatchingScreen() throws Exception {
        // createLiveRoom returns the room id used in the raw requests below.
        String room = server.createLiveRoom(a, "阿甲的直播间");
        LivePlayingActivity watch = watch(login("13900000002", "passb"));
        waitFor(() -> watch.gifts.size() == 4);
        String c = server.register("13900000003", "passc", "阿丙");
        // A third user with a balance of 10 sends gifts from outside the app.
        server.profile(c, "balance", 10);
        // The token comes from a login outside the app, so these requests do not touch the session
        // of the viewer logged into the app.
        String query = "?access_token=" + server.loginElsewhere(c, "阿丙的手机") + "&roomId=" + room + "&giftId=1";
        okhttp3.OkHttpClient http = new okhttp3.OkHttpClient();
        // Enters the room, then sends gift 1 twice; each response is closed to free its
        // connection.
        for (String route : new String[]{"liveRoomEnter", "giveGift", "giveGift"}) {
            http.newCall(new okhttp3.Request.Builder().url(server.baseUrl() + route + query).build()).execute().close();
        }
        // Two gifts in a row from the same sender are shown as one line counted x2.
        waitFor(() -> "阿丙 送出 玫瑰 x2".equals(watch.giftView.getText().toString()));
    }

    /** The host's own room from the list: the push screen, in the room. */
    PushFlowActivity openOwnRoom(MainActivity main) throws Exception {
        LiveActivity live = openLive(main);
        LiveRoomListFragment list = rooms(live);
        waitFor(() -> list.rooms.size() == 1);
        list.roomListView.getRefreshableView().performItemClick(row(list, 0), 0, 0);
        PushFlowActivity push = follow(waitForNext(live), PushFlowActivity.class).get();
        waitFor(() -> MessageSender.liveRooms.contains(push.roomJid) && push.memberAdapter.getCount() > 0);
        return push;
    }

    /** A viewer enters the only room of the list. */
    LivePlayingActivity watch(MainActivity main) throws Exception {
        LiveActivity live = openLive(main);
        LiveRoomListFragment list = rooms(live);
        waitFor(() -> list.rooms.size() == 1);
        list.roomListView.getRefreshableView().performItemClick(row(list, 0), 0, 0);
        LivePlayingActivity watch = follow(waitForNext(live), LivePlayingActivity.class).get();
        waitFor(() -> MessageSender.liveRooms.contains(watch.roomJid) && watch.memberAdapter.getCount() > 0);
        return watch;
    }

    /**
     * Opens the chat input, types the text and taps send; in barrage mode the same steps send a
     * barrage.
     */
    static void say(LivePlayingActivity room, String text) {
        room.findViewById(R.id.live_chat_open).performClick();
        room.chatInput.setText(text);
        room.findViewById(R.id.live_send).performClick();
    }

    @Test
    public void chatAndBarrageReachTheHostWhoPagesTheHistory() throws Exception {
        server.createLiveRoom(a, "阿甲的直播间");
        // The host opens the room first, so the room is joined on the host's side before the
        // viewer chats.
        String jid = openOwnRoom(login("13900000001", "passa")).roomJid;
        LivePlayingActivity watch = watch(login("13900000002", "passb"));
        // 21 chat messages plus one barrage make the 22 messages counted later.
        for (int i = 1; i <= 21; i++) {
            say(watch, "消息" + i);
        }
        // Switching to barrage changes the input's hint to [发送弹幕], and the sent text also appears
        // in barrageView.
        watch.barrageButton.performClick();
        assertEquals("[发送弹幕]", visibleText(watch.chatInput).trim());
        say(watch, "好看");
        assertEquals("好看", watch.barrageView.getText().toString());
        waitFor(() -> shown(watch).contains("阿乙: 好看"));

        // Logging the host in again switches this process back to the host's client.
        MainActivity mainA = login("13900000001", "passa");
        // Waits until all 22 messages are stored locally under the room jid before the room is
        // opened.
        waitFor(() -> ChatMessageDao.getInstance().getSingleChatMessages(a, jid, 0, 50).size() == 22);
        PushFlowActivity push = openOwnRoom(mainA);
        // The room opens with the latest 20 messages, the barrage last.
        waitFor(() -> push.chatMessages.size() == 20);
        assertEquals("好看", push.chatMessages.get(19).getContent());
        // The first pull loads the 2 older messages, so there are 22 and 消息1 comes first.
        new LiveMessageRefreshListener(push).onRefresh(push.refreshLayout);
        waitFor(() -> push.chatMessages.size() == 22 && "消息1".equals(push.chatMessages.get(0).getContent()));
        new LiveMessageRefreshListener(push).onRefresh(push.refreshLayout);
        // A second pull finds nothing older, so needRefresh turns false.
        waitFor(() -> !push.chatContentView.needRefresh);
    }

    @Test
    public void aViewerSendsAGiftThatTheHostSeesAndOneTheyCannotPayIsRefused() throws Exception {
        server.createLiveRoom(a, "阿甲的直播间");
        String jid = openOwnRoom(login("13900000001", "passa")).roomJid;
        // A balance of 10 lets the gift at index 0 through and makes the one at index 3 too dear.
        server.profile(b, "balance", 10);
        LivePlayingActivity watch = watch(login("13900000002", "passb"));
        // Waits until the four gifts have loaded before opening the gift dialog.
        waitFor(() -> watch.gifts.size() == 4);
        watch.findViewById(R.id.live_gift_btn).performClick();
        GiftDialog[] gifts = new GiftDialog[1];
        waitFor(() -> (gifts[0] = (GiftDialog) watch.getSupportFragmentManager().findFragmentByTag("gift")) != null
                && gifts[0].pager != null && gifts[0].pager.getChildCount() > 0);
        // The first page of the gift pager is a GridView; its adapter's views carry the click that
        // sends a gift.
        GridView page = (GridView) gifts[0].pager.getChildAt(0);
        page.getAdapter().getView(0, null, page).performClick();
        waitFor(() -> "阿乙 送出 玫瑰 x1".equals(watch.giftView.getText().toString()));
        page.getAdapter().getView(3, null, page).performClick();
        waitFor(() -> "余额不足".equals(latestToast()));

        MainActivity mainA = login("13900000001", "passa");
        // Only the gift that went through is stored as a message for the room, so the count is
        // exactly 1.
        waitFor(() -> ChatMessageDao.getInstance().getSingleChatMessages(a, jid, 0, 50).size() == 1);
        PushFlowActivity push = openOwnRoom(mainA);
        waitFor(() -> shown(push).contains("阿乙 送出 玫瑰"));
    }

    @Test
    public void theHostMutesOpensAndPutsOutAViewerWhoCannotComeBack() throws Exception {
        server.createLiveRoom(a, "阿甲的直播间");
        // The viewer enters first, so the host's member list holds two people when the room opens.
        watch(login("13900000002", "passb"));
        PushFlowActivity push = openOwnRoom(login("13900000001", "passa"));
        waitFor(() -> push.memberAdapter.getCount() == 2);
        // The order of members is not fixed, so the viewer's row is found by user id.
        int row = String.valueOf(push.memberAdapter.items.get(0).getUserId()).equals(b) ? 0 : 1;
        GridView members = push.findViewById(R.id.live_members);

        // A null view is enough for the item listener, which opens the member card.
        members.performItemClick(null, row, row);
        manage(push).findViewById(R.id.live_member_state).performClick();
        waitFor(() -> "已禁言".equals(latestToast()));
        // After muting, the viewer's row state becomes 1.
        waitFor(() -> push.memberAdapter.items.get(row).getState() == 1);

        members.performItemClick(null, row, row);
        waitFor(() -> member(push).closeButton != null);
        member(push).closeButton.performClick();
        // The card's close button starts a screen whose intent carries the viewer's id as userId.
        assertEquals(b, waitForNext(push).getStringExtra("userId"));

        members.performItemClick(null, row, row);
        manage(push).findViewById(R.id.live_member_kick).performClick();
        waitFor(() -> "踢出成功".equals(latestToast()));

        // The kicked viewer logs in again and tries to enter the room from the list; entry is
        // refused.
        LiveActivity live = openLive(login("13900000002", "passb"));
        LiveRoomListFragment list = rooms(live);
        waitFor(() -> list.rooms.size() == 1);
        list.roomListView.getRefreshableView().performItemClick(row(list, 0), 0, 0);
        waitFor(() -> "你已被踢出该直播间".equals(latestToast()));
    }

    /**
     * Waits for the dialog tagged member to be added and its action view to be created before
     * returning it.
     */
    static MemberDialog member(LivePlayingActivity room) throws Exception {
        MemberDialog[] dialog = new MemberDialog[1];
        waitFor(() -> (dialog[0] = (MemberDialog) room.getSupportFragmentManager().findFragmentByTag("member")) != null
                && dialog[0].actionView != null);
        return dialog[0];
    }

    /** The member's card → 管理: the host's actions. */
    static View manage(LivePlayingActivity room) throws Exception {
        MemberDialog dialog = member(room);
        waitFor(() -> dialog.actionView.getVisibility() == View.VISIBLE);
        dialog.actionView.performClick();
        waitFor(() -> room.memberDialog != null && room.memberDialog.isShowing());
        return room.memberDialog.getContentView();
    }
}
