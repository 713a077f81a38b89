package org.prirenia.iimm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.provider.Settings;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import app.call.CallState;
import app.im.client.core.xmpp.ListenerRegistry;
import app.util.ClickThrottle;
import app.xmpp.MessageSender;

import org.prirenia.iimm.chat.call.GroupSelectActivity;
import org.prirenia.iimm.chat.call.ImGroupVoiceCallActivity;
import org.prirenia.iimm.chat.call.ImVideoCallActivity;
import org.prirenia.iimm.chat.call.ImVoiceCallActivity;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.db.dao.RoomMemberDao;
import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.account.DataDownloadActivity;
import org.prirenia.iimm.chat.ui.account.LoginActivity;
import org.prirenia.iimm.chat.ui.message.ChatActivity;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;
import org.prirenia.iimm.chat.xmpp.XmppReceiptImpl;

/**
 * Calls between two friends, each a client of this one app process in turn (see ChatTest): the
 * signalling goes over the IM relay, the media over the RTC engine stand-in, whose engines in one
 * channel see each other.
 */
public class CallTest extends AppTestBase {
    String a;
    String b;

    @Before
    public void twoFriends() {
        ListenerRegistry.instance = null;
        XmppReceiptImpl.receiptIds.clear();
        CallState.inCall = false;
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        a = server.register("13900000001", "passa", "阿甲");
        b = server.register("13900000002", "passb", "阿乙");
        server.makeFriends(a, b);
    }

    /** The call screens a test opened: each ends with its test, as a user leaves it. */
    static final List<ActivityController<?>> callScreens = new ArrayList<>();

    @After
    public void closeChannel() {
        // a screen left ringing would still end the call when its no-answer timer fires, in a
        // later test; leaving it cancels the timer
        for (ActivityController<?> screen : callScreens) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        callScreens.clear();
        CallState.inCall = false;
        if (app.serviceManager != null) {
            app.serviceManager.stop();
        }
    }

    ChatActivity chat(MainActivity main, String owner, String friend) {
        Intent intent = new Intent(main, ChatActivity.class).putExtra("friend", FriendDao.getInstance().getFriend(owner, friend));
        return follow(intent, ChatActivity.class).get();
    }

    /** The call screen the app opens next (calls open from the application context). */
    static <T extends android.app.Activity> T callScreen(Class<T> screen) throws Exception {
        return opened(follow(started(screen), screen)).get();
    }

    static <T extends android.app.Activity> ActivityController<T> opened(ActivityController<T> screen) {
        callScreens.add(screen);
        return screen;
    }

    /** The next screen started that is the one wanted (the others are skipped). */
    static void click(View view) {
        ClickThrottle.lastClickTime = 0;
        view.performClick();
    }

    static String shown(android.app.Activity activity) {
        return visibleText(activity.getWindow().getDecorView());
    }

    @Test
    public void aVoiceCallIsAnsweredAndHungUpAndBothChatsKeepItsRecord() throws Exception {
        MainActivity mainA = login("13900000001", "passa");
        chat(mainA, a, b).findViewById(R.id.chat_voice_call).performClick();
        ImVoiceCallActivity callA = callScreen(ImVoiceCallActivity.class);
        waitFor(() -> shown(callA).contains("阿乙\n正在呼叫中..."));

        // B's client gets the invite on its channel and rings
        MainActivity mainB = login("13900000002", "passb");
        ImVoiceCallActivity callB = callScreen(ImVoiceCallActivity.class);
        waitFor(() -> shown(callB).contains("阿甲\n邀请你进行语音通话..."));
        click(callB.getAnswerButton());
        // both are connected, the timers run
        waitFor(() -> callA.getCallingTimeView().getVisibility() == View.VISIBLE && callB.getElapsedSeconds() >= 2
                && callA.getElapsedSeconds() >= 2 && shown(callB).contains("00:01"));
        click(callB.getMuteButton());
        click(callB.getSpeakerButton());
        assertTrue(callB.getRtcEngine().micMuted && callB.getRtcEngine().speakerphone);

        // B hangs up: A's screen ends as B leaves the channel
        click(callB.getEndCallButton());
        waitFor(() -> callA.isFinishing() && callB.isFinishing());
        ChatActivity chatB = chat(mainB, b, a);
        waitFor(() -> shown(chatB).contains("通话时长 00:0"));

        MainActivity mainA2 = login("13900000001", "passa");
        waitFor(() -> shown(chat(mainA2, a, b)).contains("通话时长 00:0"));
    }

    @Test
    public void anUnansweredVoiceCallEndsBothScreensAtTheTimeoutAndLeavesItsRecord() throws Exception {
        MainActivity mainA = login("13900000001", "passa");
        chat(mainA, a, b).findViewById(R.id.chat_voice_call).performClick();
        ImVoiceCallActivity callA = callScreen(ImVoiceCallActivity.class);
        login("13900000002", "passb");
        ImVoiceCallActivity callB = callScreen(ImVoiceCallActivity.class);
        waitFor(() -> shown(callB).contains("邀请你进行语音通话..."));
        // B does not answer; A's no-answer timer is held here and its task run as the 30 s end
        callA.getRingTask().cancel();
        MainActivity mainA2 = login("13900000001", "passa");
        callA.getRingTask().run();
        waitFor(() -> callA.isFinishing() && "无人应答".equals(latestToast()));
        waitFor(() -> shown(chat(mainA2, a, b)).contains("已取消 语音通话"));
        MainActivity mainB2 = login("13900000002", "passb");
        waitFor(() -> callB.isFinishing());
        waitFor(() -> shown(chat(mainB2, b, a)).contains("已取消 语音通话"));
    }

    @Test
    public void anInviteWhileTheAppIsInTheBackgroundShowsTheCallNotification() throws Exception {
        MainActivity mainA = login("13900000001", "passa");
        chat(mainA, a, b).findViewById(R.id.chat_voice_call).performClick();
        ImVoiceCallActivity callA = callScreen(ImVoiceCallActivity.class);
        waitFor(() -> shown(callA).contains("正在呼叫中..."));
        login("13900000002", "passb", true);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        waitFor(() -> shadowOf(notifications).getNotification(1) != null);
        Notification shown = shadowOf(notifications).getNotification(1);
        assertEquals("语音通话", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("call", shown.getChannelId());
        // the ringing screen is there when the user comes back
        ImVoiceCallActivity callB = callScreen(ImVoiceCallActivity.class);
        waitFor(() -> shown(callB).contains("阿甲\n邀请你进行语音通话..."));
    }

    @Test
    public void aConnectedCallGoesToTheFloatingWindowAndBack() throws Exception {
        MainActivity mainA = login("13900000001", "passa");
        chat(mainA, a, b).findViewById(R.id.chat_voice_call).performClick();
        ImVoiceCallActivity callA = callScreen(ImVoiceCallActivity.class);
        waitFor(() -> shown(callA).contains("正在呼叫中..."));
        login("13900000002", "passb");
        ActivityController<ImVoiceCallActivity> screenB = opened(follow(started(ImVoiceCallActivity.class), ImVoiceCallActivity.class));
        ImVoiceCallActivity callB = screenB.get();
        waitFor(() -> shown(callB).contains("邀请你进行语音通话..."));
        click(callB.getAnswerButton());
        waitFor(() -> callB.getElapsedSeconds() >= 1);

        // without the overlay permission the minimise button offers its settings page
        ShadowSettings.setCanDrawOverlays(false);
        click(callB.getFloatButton());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        started(i -> Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(i.getAction()));
        // with it, the call leaves the screen for a small window that shows its time
        ShadowSettings.setCanDrawOverlays(true);
        click(callB.getFloatButton());
        screenB.pause().stop();
        View floating = callB.getFloatView();
        ShadowWindowManagerImpl windows = Shadow.extract(callB.getWindowManager());
        assertTrue(windows.getViews().contains(floating) && visibleText(floating).contains("00:0"));
        // a tap on the window brings the call screen back, and the window goes
        click(callB.getSmallPreviewLayout());
        started(ImVoiceCallActivity.class);
        screenB.restart().resume();
        assertTrue(!windows.getViews().contains(floating) && CallState.inCall);
        click(callB.getEndCallButton());
        waitFor(() -> callA.isFinishing() && callB.isFinishing());
    }

    @Test
    public void aVideoCallIsRefusedThenAnotherIsAnsweredWithBothViews() throws Exception {
        MainActivity mainA = login("13900000001", "passa");
        chat(mainA, a, b).findViewById(R.id.chat_video_call).performClick();
        ImVideoCallActivity refused = callScreen(ImVideoCallActivity.class);
        waitFor(() -> shown(refused).contains("正在呼叫中...") && refused.getSmallVideoViewContainer().getChildCount() == 1);
        MainActivity mainB = login("13900000002", "passb");
        ImVideoCallActivity refusing = callScreen(ImVideoCallActivity.class);
        waitFor(() -> shown(refusing).contains("阿甲\n邀请你进行视频通话..."));
        click(refusing.getImgRefuse());
        assertTrue(refusing.isFinishing());
        waitFor(() -> shown(chat(mainB, b, a)).contains("已取消 视频通话"));
        // the refusal reaches A's client: its screen ends and its chat keeps the record
        MainActivity mainA2 = login("13900000001", "passa");
        waitFor(() -> refused.isFinishing());
        ChatActivity chatA = chat(mainA2, a, b);
        assertTrue(shown(chatA).contains("已取消 视频通话"));

        chatA.findViewById(R.id.chat_video_call).performClick();
        ImVideoCallActivity callA = callScreen(ImVideoCallActivity.class);
        waitFor(() -> shown(callA).contains("正在呼叫中..."));
        MainActivity mainB2 = login("13900000002", "passb");
        ImVideoCallActivity callB = callScreen(ImVideoCallActivity.class);
        waitFor(() -> shown(callB).contains("邀请你进行视频通话..."));
        click(callB.getImgAnswer());
        // each shows the other's camera big and its own small
        waitFor(() -> callA.getBigVideoViewContainer().getChildCount() == 1 && callB.getBigVideoViewContainer().getChildCount() == 1
                && callA.getRtcEngine().remoteCanvases.containsKey(b) && callB.getRtcEngine().remoteCanvases.containsKey(a)
                && callB.getElapsedSeconds() >= 1);
        click(callB.getImgSwitchCamera());
        assertTrue(!callB.getRtcEngine().frontCamera);
        // a tap on the small view swaps the two
        click(callB.getSmallVideoViewContainer());
        assertTrue(((View) callB.getRtcEngine().localCanvas.view).getParent() == callB.getBigVideoViewContainer());
        assertTrue(((View) callB.getRtcEngine().remoteCanvases.get(a).view).getParent() == callB.getSmallVideoViewContainer());

        click(callB.getImgEndCall());
        waitFor(() -> callA.isFinishing() && callB.isFinishing());
        waitFor(() -> shown(chat(mainB2, b, a)).contains("通话时长 00:0"));
    }

    @Test
    public void aRoomVoiceCallInvitesThePickedMembersWhoJoinAndLeave() throws Exception {
        server.createRoom(a, "周末聚会", b);
        MainActivity mainA = login("13900000001", "passa");
        waitFor(() -> !FriendDao.getInstance().getAllRooms(a).isEmpty());
        String jid = FriendDao.getInstance().getAllRooms(a).get(0).getUserId();
        MucChatActivity room = follow(new Intent(mainA, MucChatActivity.class).putExtra("userId", jid), MucChatActivity.class).get();
        waitFor(() -> !RoomMemberDao.getInstance().getRoomMember(room.chatUser.getRoomId()).isEmpty());
        room.findViewById(R.id.chat_voice_call).performClick();
        GroupSelectActivity select = follow(waitForNext(room), GroupSelectActivity.class).get();
        assertTrue(shown(select).contains("阿乙") && !shown(select).contains("阿甲"));
        ListView members = select.findViewById(R.id.group_select_list);
        members.performItemClick(members.getAdapter().getView(0, null, members), 0, 0);
        select.findViewById(R.id.group_select_ok).performClick();
        ImGroupVoiceCallActivity callA = callScreen(ImGroupVoiceCallActivity.class);
        waitFor(() -> shown(callA).contains("正在呼叫中..."));

        login("13900000002", "passb");
        ImGroupVoiceCallActivity callB = callScreen(ImGroupVoiceCallActivity.class);
        waitFor(() -> shown(callB).contains("邀请你进行语音通话..."));
        click(callB.getAnswerView());
        waitFor(() -> callA.getCallingTimeText().getVisibility() == View.VISIBLE && callB.getCallingTimeText().getVisibility() == View.VISIBLE);
        // B leaves; A stays in the room's call until it hangs up
        click(callB.getEndCallView());
        waitFor(() -> callB.isFinishing());
        assertTrue(!callA.isFinishing());
        MainActivity mainA2 = login("13900000001", "passa");
        // each device has its own call state: B's hang-up cleared the one this process shares
        CallState.inCall = true;
        click(callA.getEndCallView());
        assertTrue(callA.isFinishing());
        // the record of A's call stays in the room
        waitFor(() -> shown(follow(new Intent(mainA2, MucChatActivity.class).putExtra("userId", jid), MucChatActivity.class).get()).contains("通话时长"));
    }
}
