package org.prirenia.iimm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.live.pusher.LivePusher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.chat.discover.DiscoverHomeFragment;
import app.chat.ui.ConfirmDialog2;
import app.im.client.core.xmpp.ListenerRegistry;
import app.live.player.roomlist.LiveRoomListFragment;
import app.live.player.roomlist.RoomRefreshListener;
import app.net.client.HttpClientHolder;
import app.xmpp.MessageSender;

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
    String a;
    String b;

    @Before
    public void twoUsers() {
        ListenerRegistry.instance = null;
        XmppReceiptImpl.receiptIds.clear();
        MessageSender.liveRooms.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        a = server.register("13900000001", "passa", "阿甲");
        b = server.register("13900000002", "passb", "阿乙");
    }

    @After
    public void closeChannel() {
        if (app.serviceManager != null) {
            app.serviceManager.stop();
        }
    }

    MainActivity login(String phone, String password) throws Exception {
        MessageSender.release();
        // the last user's replies still under way are handled as that user's
        settle();
        ListenerRegistry.getInstance().listeners.clear();
        app.initSdks();
        fetchConfig();
        LoginActivity login = open(LoginActivity.class);
        while (next(login) != null) {
        }
        login.phoneEdit.setText(phone);
        login.passwordEdit.setText(password);
        login.findViewById(R.id.login_btn).performClick();
        ActivityController<DataDownloadActivity> download = follow(waitForNext(login), DataDownloadActivity.class);
        waitFor(() -> download.get().isFinishing());
        while (next(login) != null) {
        }
        MainActivity main = open(MainActivity.class);
        waitFor(MessageSender::isConnected);
        return main;
    }

    static void settle() throws Exception {
        waitFor(() -> HttpClientHolder.instance.client == null
                || HttpClientHolder.instance.client.dispatcher().runningCallsCount()
                + HttpClientHolder.instance.client.dispatcher().queuedCallsCount() == 0);
    }

    /** Discover tab → 直播. */
    static LiveActivity openLive(MainActivity main) throws Exception {
        main.tabGroup.check(R.id.rb_tab_3);
        DiscoverHomeFragment[] discover = new DiscoverHomeFragment[1];
        waitFor(() -> (discover[0] = (DiscoverHomeFragment) main.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.rb_tab_3))) != null
                && discover[0].liveItem != null && discover[0].liveItem.getVisibility() == View.VISIBLE);
        discover[0].liveItem.performClick();
        return follow(waitForNext(main), LiveActivity.class).get();
    }

    static LiveRoomListFragment rooms(LiveActivity live) {
        return (LiveRoomListFragment) live.getSupportFragmentManager().findFragmentById(R.id.live_room_list);
    }

    static View row(LiveRoomListFragment list, int position) {
        return list.roomAdapter.getView(position, null, list.roomListView.getRefreshableView());
    }

    static String shown(android.app.Activity activity) {
        return visibleText(activity.getWindow().getDecorView());
    }

    @Test
    public void roomListPagesRefreshesAndTheOwnerDeletesTheirRoom() throws Exception {
        server.createLiveRoom(a, "阿甲的直播间");
        for (int i = 1; i <= 50; i++) {
            server.createLiveRoom(server.register("1391000" + (1000 + i), "pw", "主播" + i), "直播间" + i);
        }
        LiveRoomListFragment list = rooms(openLive(login("13900000001", "passa")));
        waitFor(() -> list.rooms.size() == 50);
        new RoomRefreshListener(list).onPullUpToRefresh(list.roomListView);
        waitFor(() -> list.rooms.size() == 51);

        // another host's head deletes nothing; the own room's does
        row(list, 1).findViewById(R.id.iv_head).performClick();
        row(list, 0).findViewById(R.id.iv_head).performClick();
        waitFor(() -> "删除成功".equals(latestToast()));
        new RoomRefreshListener(list).onPullDownToRefresh(list.roomListView);
        waitFor(() -> list.rooms.size() == 50);
        assertEquals("直播间1", list.rooms.get(0).getName());
    }

    @Test
    public void aUserCreatesTheirRoomGoesLiveAndLaterStartsItAgain() throws Exception {
        LiveActivity live = openLive(login("13900000001", "passa"));
        live.findViewById(R.id.tv_title_right).performClick();
        CreateLiveActivity create = follow(waitForNext(live), CreateLiveActivity.class).get();
        create.nameEdit.setText("阿甲的直播间");
        create.createButton.performClick();
        ActivityController<PushFlowActivity> push = follow(waitForNext(create), PushFlowActivity.class);
        assertTrue(create.isFinishing());
        String url = push.get().getIntent().getStringExtra("live_push_flow");
        assertTrue(LivePusher.publishing.contains(url));
        waitFor(() -> shown(push.get()).contains("阿甲"));

        // leaving ends the live; the own room starts again from 开直播
        push.get().findViewById(R.id.live_close).performClick();
        push.pause().stop().destroy();
        settle();
        assertFalse(LivePusher.publishing.contains(url));
        live.findViewById(R.id.tv_title_right).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog2);
        ((ConfirmDialog2) ShadowDialog.getLatestDialog()).confirmView.performClick();
        PushFlowActivity again = follow(waitForNext(live), PushFlowActivity.class).get();
        assertTrue(LivePusher.publishing.contains(again.getIntent().getStringExtra("live_push_flow")));
    }

    @Test
    public void aViewerWatchesTheRoomSeesTheHostAndFollows() throws Exception {
        server.createLiveRoom(a, "阿甲的直播间");
        LiveActivity live = openLive(login("13900000002", "passb"));
        LiveRoomListFragment list = rooms(live);
        waitFor(() -> list.rooms.size() == 1);
        ListView rows = list.roomListView.getRefreshableView();
        rows.performItemClick(row(list, 0), 0, 0);
        LivePlayingActivity watch = follow(waitForNext(live), LivePlayingActivity.class).get();
        waitFor(() -> watch.findViewById(R.id.iv_live_cover).getVisibility() == View.GONE
                && shown(watch).contains("阿甲\n关注"));
        watch.attentionView.performClick();
        waitFor(() -> watch.attentionView.getVisibility() == View.GONE);
    }
}
