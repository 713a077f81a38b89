/*
 * Drives the long-press menu of a message, chat settings and chat search under Robolectric,
 * checking what each screen shows, what the local DAOs store and what the test server records.
 * Each test starts with A logged in and a group of A and B on the server; chatWith then opens the
 * one-to-one chat with B from main and sends texts, so row positions follow the order of the
 * texts. The dialog index given to longPress picks the action, as the tests use it: 0 copy, 1
 * delete, 2 collect, 3 reply, 4 multi-select, 5 recall. Pickers and other screens are driven by
 * hand: the test follows each started Intent and passes results back with receiveResult.
 */
package org.prirenia.iimm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;

import app.chat.ui.DebouncedClickListener;

import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.message.ChatActivity;
import org.prirenia.iimm.chat.ui.message.ChatHistoryActivity;
import org.prirenia.iimm.chat.ui.message.ChatOverviewActivity;
import org.prirenia.iimm.chat.ui.message.InstantMessageActivity;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;
import org.prirenia.iimm.chat.ui.message.SelectNewContactsActivity;
import org.prirenia.iimm.chat.ui.message.SelectNewGroupInstantActivity;
import org.prirenia.iimm.chat.ui.message.search.SearchChatHistoryActivity;
import org.prirenia.iimm.chat.ui.message.search.SearchDesignationContent;
import org.prirenia.iimm.chat.ui.message.search.SearchImageVideoContent;
import org.prirenia.iimm.chat.ui.message.single.PersonSettingActivity;
import org.robolectric.annotation.GraphicsMode;

/** The long-press menu of a message in a chat. */
public class MessageActionTest extends GroupTestBase {
    /**
     * Set by loginAsA before every test; all Intents the tests build start from this activity.
     */
    MainActivity main;

    /** A logs in, with B and C as friends and a group with B. */
    @Before
    public void loginAsA() throws Exception {
        // The group test later takes A's first stored room, so this room has to exist on the
        // server before A logs in.
        server.createRoom(a, "读书会", b);
        main = login("13900000001", "passa");
    }

    /** The chat with B, where A sent texts. */
    ChatActivity chatWith(String... texts) throws Exception {
        // The friend row for A and B goes in as the "friend" extra; get() hands back the started
        // ChatActivity so the helper can type into it.
        ChatActivity chat = follow(new Intent(main, ChatActivity.class).putExtra("friend", FriendDao.getInstance().getFriend(a, b)), ChatActivity.class).get();
        for (String text : texts) {
            // Each text is typed and then sent on its own, so texts[0] ends up at adapter position
            // 0, texts[1] at position 1, and so on.
            chat.chatBottomView.getmChatEdit().setText(text);
            chat.findViewById(R.id.chat_send_btn).performClick();
        }
        // Only the last text is awaited, shown with its "送达" status line below it. Called with no
        // texts, texts[texts.length - 1] throws ArrayIndexOutOfBoundsException.
        waitFor(() -> ChatTest.shown(chat).contains(texts[texts.length - 1] + "\n送达"));
        return chat;
    }

    /** The chat's title row: the keyboard closes, then the chat's settings open (ChatScrollToBottom). */
    static void openSettings(ChatActivity chat) {
        // lastClickTime is static, so a click from earlier in the test (or from another test)
        // carries over; zeroing it lets this click reach the listener.
        DebouncedClickListener.lastClickTime = 0;
        chat.findViewById(R.id.tv_title_right).performClick();
        // Idling the main looper for 100 ms runs the delayed steps after the click, so the
        // settings Intent has been started by the time the caller asks for it with waitForNext.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /**
     * Long-clicks the text view of the row at the given adapter position, then picks dialog entry
     * item. The row must already be bound: findViewHolderForAdapterPosition returns null for a row
     * off screen, and the chained call then throws NullPointerException.
     */
    static void longPress(ChatActivity chat, int position, int item) throws Exception {
        chat.contentView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.chat_content_tv).performLongClick();
        ChatTest.clickDialogItem(item);
    }

    @Test
    public void longPressCopiesAndDeletesAMessage() throws Exception {
        ChatActivity chat = chatWith("第一条", "第二条");
        // Position 0 is "第一条", and entry 0 copies its text to the clipboard.
        longPress(chat, 0, 0);
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("第一条", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // deleting the last message leaves the one before it as the conversation's last
        longPress(chat, 1, 1);
        // Entry 1 on row 1 deletes "第二条", so one message stays in the adapter's list.
        assertEquals(1, chat.messages.size());
        assertTrue(!ChatTest.shown(chat).contains("第二条"));
        // With Long.MAX_VALUE and 10 passed to the query, the newest stored entry is now the first
        // text.
        assertEquals("第一条", ChatMessageDao.getInstance().getSingleChatMessages(a, b, Long.MAX_VALUE, 10).get(0).getContent());
        // The friend row's content is the conversation's last-message line; it now falls back to
        // the remaining text.
        assertEquals("第一条", FriendDao.getInstance().getFriend(a, b).getContent());
        // The deleted row is gone from the store as well as from the screen.
        assertEquals(1, ChatMessageDao.getInstance().getSingleChatMessages(a, b, Long.MAX_VALUE, 10).size());
    }

    @Test
    public void collectKeepsAMessageInTheCollections() throws Exception {
        ChatActivity chat = chatWith("值得收藏");
        // Entry 2 sends the message to the server's collections for A.
        longPress(chat, 0, 2);
        // containsKey is checked first because get(a) is null until the server has stored anything
        // for A.
        waitFor(() -> server.web.collections.containsKey(a) && !server.web.collections.get(a).isEmpty());
        assertEquals("值得收藏", server.web.collections.get(a).get(0).getString("msg"));
        // The collected record has to carry type 5 for a text message.
        assertEquals(5, server.web.collections.get(a).get(0).getIntValue("type"));
        // The toast appears after the server's answer, so it is awaited separately.
        waitFor(() -> "收藏成功".equals(latestToast()));
    }

    @Test
    public void replyQuotesAMessageAndItsQuoteLeadsBackToIt() throws Exception {
        ChatActivity chat = chatWith("第一条", "第二条");
        // Entry 3 starts a reply quoting row 0.
        longPress(chat, 0, 3);
        // the input takes the focus with the keyboard
        assertTrue(chat.chatBottomView.getmChatEdit().hasFocus());
        // Robolectric's InputMethodManager shadow records whether the soft keyboard was asked to
        // show.
        assertTrue(shadowOf(app.getSystemService(android.view.inputmethod.InputMethodManager.class)).isSoftInputVisible());
        chat.chatBottomView.getmChatEdit().setText("回第一条");
        chat.findViewById(R.id.chat_send_btn).performClick();
        // The sent row shows the quoted sender and text, then the reply, then its status.
        waitFor(() -> ChatTest.shown(chat).contains("阿甲：第一条\n回第一条\n送达"));

        // opened at the reply (as from a search), the quote finds the quoted message in the store
        ChatMessage reply = chat.messages.get(2);
        // Passing isserch with the reply's send time as jilu_id opens the chat at that message, so
        // only the reply is loaded (next assertion).
        ChatActivity atReply = follow(new Intent(main, ChatActivity.class).putExtra("friend", FriendDao.getInstance().getFriend(a, b))
                .putExtra("isserch", true).putExtra("jilu_id", reply.getDoubleTimeSend()), ChatActivity.class).get();
        // Only the reply is loaded, so the quoted message is not in the list yet.
        assertEquals(1, atReply.messages.size());
        // Tapping the quote loads back to the quoted message: the list grows to 3 with "第一条"
        // first.
        atReply.contentView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chat_reply_tv).performClick();
        waitFor(() -> atReply.messages.size() == 3 && "第一条".equals(atReply.messages.get(0).getContent()));
    }

    @Test
    public void aReplyInAGroupQuotesAMessageWhichTheQuoteFindsPagesBack() throws Exception {
        // This is the room created in loginAsA, A's only room in this test.
        String room = FriendDao.getInstance().getAllRooms(a).get(0).getUserId();
        MucChatActivity group = follow(new Intent(main, MucChatActivity.class).putExtra("userId", room), MucChatActivity.class).get();
        send(group, "第一条");
        // The first row must be bound before its text view can be long-clicked.
        waitFor(() -> group.contentView.findViewHolderForAdapterPosition(0) != null);
        group.contentView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chat_content_tv).performLongClick();
        // Entry 3 sets up a reply to "第一条"; the next send carries the quote.
        ChatTest.clickDialogItem(3);
        send(group, "回第一条");
        // The reply plus 19 chat lines make 20 messages after "第一条", 21 in all.
        for (int i = 0; i < 19; i++) {
            send(group, "闲聊" + i);
        }
        // opened again, the group shows its last page, which starts at the reply; the quote finds the rest
        MucChatActivity again = follow(new Intent(main, MucChatActivity.class).putExtra("userId", room), MucChatActivity.class).get();
        // Scrolling to the top binds row 0, which the tap on its quote needs.
        again.contentView.scrollToPosition(0);
        await(() -> again.contentView.findViewHolderForAdapterPosition(0) != null);
        assertEquals("回第一条", again.messages.get(0).getContent());
        // Tapping the quote pages back until "第一条" is loaded: all 21 messages, with the quoted one
        // first.
        again.contentView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chat_reply_tv).performClick();
        waitFor(() -> "第一条".equals(again.messages.get(0).getContent()) && again.messages.size() == 21);
    }

    @Test
    public void twoMessagesForwardedMergedToAFriendAndAGroupPickedApartOpenAsAChatRecord() throws Exception {
        // a disbanded group, ticked in the forward's own list, takes nothing and says so
        org.prirenia.iimm.chat.bean.Friend gone = FriendDao.systemFriend(a, "gone-room", "散伙群", 2);
        // A room flag and group status 2 make this stored friend row the group the pickers list
        // but the send must refuse.
        gone.setRoomFlag(1);
        gone.setGroupStatus(2);
        gone.setRoomId("gone-room-id");
        // Stored locally only, so the server has no such room.
        FriendDao.getInstance().createOrUpdateFriend(gone);
        ChatActivity chat = chatWith("第一条", "第二条");
        // Entry 4 on row 0 starts multi-select with that row; ticking row 1's checkbox selects the
        // second message.
        longPress(chat, 0, 4);
        chat.contentView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.chat_select_cb).performClick();
        chat.findViewById(R.id.chat_forward_btn).performClick();
        ((android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).findViewById(R.id.forward_merge).performClick();
        // The merge choice in the forward dialog starts the forward screen, which the test
        // follows.
        InstantMessageActivity forward = follow(waitForNext(chat), InstantMessageActivity.class).get();
        // Starting the forward ends the chat's multi-select mode.
        assertTrue(!chat.contentView.moreSelectMode);
        // the friend picker ticks C, the group picker the group; each hands its pick back
        forward.findViewById(R.id.instant_pick_friends).performClick();
        // Kept so the picker's result can be delivered to the forward screen against the same
        // request below.
        Intent toFriends = waitForNext(forward);
        SelectNewContactsActivity friends = follow(toFriends, SelectNewContactsActivity.class).get();
        // At least B and C must be listed before C is looked for by user id.
        GroupTestBase.await(() -> friends.friends.size() >= 2);
        for (int i = 0; i < friends.friends.size(); i++) {
            if (friends.friends.get(i).value.getUserId().equals(c)) {
                // Only the row whose friend is C is ticked; the loop checks every row.
                friends.refreshListView.getRefreshableView().performItemClick(null, i, i);
            }
        }
        friends.findViewById(R.id.tv_title_right).performClick();
        // Robolectric does not pass results between activities by itself, so the picker's result
        // code and Intent are handed to the forward screen here.
        shadowOf(forward).receiveResult(toFriends, shadowOf(friends).getResultCode(), shadowOf(friends).getResultIntent());
        forward.findViewById(R.id.instant_pick_groups).performClick();
        Intent toGroups = waitForNext(forward);
        SelectNewGroupInstantActivity groups = follow(toGroups, SelectNewGroupInstantActivity.class).get();
        // Exactly two groups are offered: the group of A and B and the stored "gone-room".
        GroupTestBase.await(() -> groups.friends.size() == 2);
        // The order of the two is not fixed, so book is the index of the row that is not
        // "gone-room": 0 if "gone-room" is second, 1 if it is first.
        int book = groups.friends.get(0).value.getUserId().equals("gone-room") ? 1 : 0;
        groups.refreshListView.getRefreshableView().performItemClick(null, book, book);
        groups.findViewById(R.id.tv_title_right).performClick();
        shadowOf(forward).receiveResult(toGroups, shadowOf(groups).getResultCode(), shadowOf(groups).getResultIntent());
        // Each picker handed back one pick, and both counts show in the forward screen.
        assertTrue(ChatTest.shown(forward).contains("选择好友（已选 1）\n选择群组（已选 1）"));
        android.widget.ListView ticks = forward.findViewById(R.id.instant_list);
        for (int i = 0; i < forward.selectableItems.size(); i++) {
            // "gone-room" is ticked in the forward screen's own list, not through the group
            // picker.
            if (forward.selectableItems.get(i).getUserId().equals("gone-room")) {
                ticks.performItemClick(null, i, i);
            }
        }
        forward.findViewById(R.id.instant_send).performClick();
        // the loading dialog shows while it is sent
        assertEquals("加载中...", ((android.widget.TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(R.id.msgView)).getText().toString());
        // The screen finishes, and the failure dialog stays as the latest dialog.
        waitFor(forward::isFinishing);
        android.app.Dialog failed = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("无法发送到散伙群", ((android.widget.TextView) failed.findViewById(android.R.id.message)).getText().toString());
        // Nothing was stored locally for the refused group.
        assertTrue(ChatMessageDao.getInstance().getOneGroupChatMessages(a, "gone-room", Double.MAX_VALUE, 1).isEmpty());
        // the server took both copies before A's session ends
        String room = groups.friends.get(book).value.getUserId();
        // Both copies must reach message state 1 before A's session ends with the next login.
        waitFor(() -> ChatMessageDao.getInstance().getSingleChatMessages(a, c, Long.MAX_VALUE, 1).get(0).getMessageState() == 1
                && ChatMessageDao.getInstance().getOneGroupChatMessages(a, room, Double.MAX_VALUE, 1).get(0).getMessageState() == 1);

        // C receives one chat record, which lists both messages; B finds it in the group
        MainActivity asC = login("13900000003", "passc");
        // After logging in as C, C's chat with A is opened from C's friend row.
        ChatActivity fromA = follow(new Intent(asC, ChatActivity.class).putExtra("friend", FriendDao.getInstance().getFriend(c, a)), ChatActivity.class).get();
        // The merged forward arrives as one row: the record's title and "[聊天记录]".
        waitFor(() -> ChatTest.shown(fromA).contains("阿甲的聊天记录\n[聊天记录]"));
        // Tapping the record opens the history screen, which lists both forwarded texts.
        fromA.contentView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chat_content_tv).performClick();
        ChatHistoryActivity history = follow(waitForNext(fromA), ChatHistoryActivity.class).get();
        assertTrue(ChatTest.shown(history).contains("第一条") && ChatTest.shown(history).contains("第二条"));
        MainActivity asB = login("13900000002", "passb");
        // B, logged in last, opens the same group and finds the merged record there too.
        MucChatActivity group = follow(new Intent(asB, MucChatActivity.class)
                .putExtra("userId", room), MucChatActivity.class).get();
        waitFor(() -> ChatTest.shown(group).contains("阿甲的聊天记录\n[聊天记录]"));
    }

    @Test
    public void everyKindOfMessageIsPickedInTheMultiSelectModeAndForwarded() throws Exception {
        ChatActivity chat = chatWith("看看这些");
        // voice, location, sticker, video, card and file
        int[] kinds = {3, 4, 5, 6, 8, 9};
        for (int kind : kinds) {
            // Each kind is sent by B to A with a URL on the test server as its content.
            server.messages.sendMessage(b, a, kind, server.baseUrl() + "m" + kind);
        }
        // The text A sent plus one row for each of the six kinds.
        waitFor(() -> chat.messages.size() == 1 + kinds.length);
        chat.contentView.scrollToPosition(0);
        // Row 0 must be bound before the long-press starts multi-select on it.
        await(() -> chat.contentView.findViewHolderForAdapterPosition(0) != null);
        longPress(chat, 0, 4);
        for (int i = 1; i <= kinds.length; i++) {
            // Copied into an effectively final local so the lambda below can use it.
            int row = i;
            // Each row is scrolled into view and bound before its checkbox is clicked; without
            // this, rows off screen have no view holder.
            chat.contentView.scrollToPosition(row);
            await(() -> chat.contentView.findViewHolderForAdapterPosition(row) != null);
            chat.contentView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.chat_select_cb).performClick();
        }
        chat.findViewById(R.id.chat_forward_btn).performClick();
        ((android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).findViewById(R.id.forward_one_by_one).performClick();
        Intent forward = waitForNext(chat);
        assertEquals(InstantMessageActivity.class.getName(), forward.getComponent().getClassName());
        // Row 0 from the long-press plus the six ticked rows: 7 messages go into
        // SelectMessageList.
        assertEquals(1 + kinds.length, ((java.util.List<?>) forward.getSerializableExtra("SelectMessageList")).size());
    }

    @Test
    public void searchInAChatFindsAWordAndOpensTheChatAtIt() throws Exception {
        ChatActivity chat = chatWith("早上好", "去吃饭吗", "晚上好");
        // The settings screen's search row opens the chat-history search.
        openSettings(chat);
        PersonSettingActivity settings = follow(waitForNext(chat), PersonSettingActivity.class).get();
        settings.findViewById(R.id.rl_search_chat_history).performClick();
        SearchChatHistoryActivity search = follow(waitForNext(settings), SearchChatHistoryActivity.class).get();
        ((android.widget.EditText) search.findViewById(R.id.et_search_input)).setText("吃饭");
        // The match list is filled as soon as the text is set, while drawing it is awaited next.
        assertEquals(1, search.messages.size());
        waitFor(() -> ChatTest.shown(search).contains("去吃饭吗"));
        ((android.widget.ListView) search.findViewById(R.id.search_result_list)).performItemClick(null, 0, 0);
        // Tapping the hit opens the chat at it.
        ChatActivity at = follow(waitForNext(search), ChatActivity.class).get();
        assertEquals("去吃饭吗", at.messages.get(0).getContent());
        // Opened at "去吃饭吗", the chat loads it and the one after it: 2 messages.
        assertEquals(2, at.messages.size());
    }

    /**
     * Native graphics mode lets the bitmap be really encoded here and its code read back in the
     * overview.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void searchInAChatByImageAndByDateOpensTheImageWithItsCodeAndTheChatAtTheMessage() throws Exception {
        ChatActivity chat = chatWith("今天说的");
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // A QR image of a page on the test server is made by WebShareTest and compressed to PNG
        // bytes.
        WebShareTest.qrCode(server.baseUrl() + "web/home").compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        server.files.put("code.png", png.toByteArray());
        // B sends the served PNG as a message of kind 2.
        server.messages.sendMessage(b, a, 2, server.baseUrl() + "code.png");
        waitFor(() -> chat.messages.size() == 2);
        openSettings(chat);
        PersonSettingActivity settings = follow(waitForNext(chat), PersonSettingActivity.class).get();
        settings.findViewById(R.id.rl_search_chat_history).performClick();
        SearchChatHistoryActivity search = follow(waitForNext(settings), SearchChatHistoryActivity.class).get();
        search.findViewById(R.id.search_image).performClick();
        SearchImageVideoContent images = follow(waitForNext(search), SearchImageVideoContent.class).get();
        // The image search finds the one image.
        assertEquals(1, images.messages.size());
        android.widget.GridView grid = images.findViewById(R.id.search_media_grid);
        // The grid's first cell is built through its adapter and tapped, which opens the overview.
        grid.getAdapter().getView(0, null, grid).performClick();
        ChatOverviewActivity overview = follow(waitForNext(images), ChatOverviewActivity.class).get();
        // The overview shows the served PNG by its URL.
        assertEquals(server.baseUrl() + "code.png", overview.images.get(0).getContent());
        // a long press reads the code in the image: a web address, which the browser opens
        waitFor(() -> overview.pager.getChildCount() == 1);
        // Long-press entry 0 reads the code in the image; the decoded address comes back as the
        // url extra of the web view Intent.
        overview.pager.getChildAt(0).performLongClick();
        ChatTest.clickDialogItem(0);
        Intent page = waitForNext(overview);
        assertEquals(org.prirenia.iimm.chat.ui.tool.WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "web/home", page.getStringExtra("url"));

        // a file sent today is found by date too, and opens its details
        java.io.File plan = new java.io.File(app.getExternalFilesDir(null), "方案.pdf");
        // The file holds the 13 bytes of "%PDF-1.4 plan", which the chat row later shows as
        // "13.00B".
        java.nio.file.Files.write(plan.toPath(), "%PDF-1.4 plan".getBytes());
        // The media provider is reset to list only this file before it is registered under the
        // "media" authority.
        AttachmentTest.MediaFiles.paths.clear();
        AttachmentTest.MediaFiles.paths.add(plan.getPath());
        org.robolectric.Robolectric.setupContentProvider(AttachmentTest.MediaFiles.class, "media");
        chat.findViewById(R.id.chat_more_btn).performClick();
        chat.findViewById(R.id.chat_file_btn).performClick();
        app.chat.ui.FilePickerDialog picker = (app.chat.ui.FilePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The picker has to list the one file before it is ticked and sent.
        waitFor(() -> picker.adapter.getCount() == 1);
        picker.listView.performItemClick(null, 0, 0);
        picker.findViewById(R.id.file_picker_send).performClick();
        waitFor(() -> ChatTest.shown(chat).contains("方案.pdf\n13.00B\n送达"));

        search.findViewById(R.id.search_date).performClick();
        SearchDesignationContent byDate = follow(waitForNext(search), SearchDesignationContent.class).get();
        // The text, the image and the file were all sent today, so the date search finds 3.
        assertEquals(3, byDate.messages.size());
        waitFor(() -> visibleText(byDate.getWindow().getDecorView()).contains("今天说的\n"));
        android.widget.ListView list = byDate.findViewById(R.id.search_designation_list);
        // Row 0 is the file, the newest of the three; it opens its details.
        list.getAdapter().getView(0, null, list).performClick();
        org.prirenia.iimm.chat.ui.fensarex.FensaRexDetails details = follow(waitForNext(byDate),
                org.prirenia.iimm.chat.ui.fensarex.FensaRexDetails.class).get();
        assertEquals("方案.pdf", ((android.widget.TextView) details.findViewById(R.id.fensarex_name)).getText().toString());
        // the uploaded copy
        assertTrue(details.fensaRexBean.getUrl().startsWith(server.baseUrl()));
        // Row 2 is the oldest, "今天说的", and opens the chat at it.
        list.getAdapter().getView(2, null, list).performClick();
        ChatActivity at = follow(waitForNext(byDate), ChatActivity.class).get();
        assertEquals("今天说的", at.messages.get(0).getContent());
        ((android.widget.DatePicker) byDate.findViewById(R.id.search_date_picker)).updateDate(2020, 0, 1);
        // Moving the picker to an earlier date empties the list; DatePicker months count from 0.
        assertTrue(byDate.messages.isEmpty());
    }

    @Test
    public void clearingAChatIsForVipsAndEmptiesItAndTheChatList() throws Exception {
        ChatActivity chat = chatWith("要清空的");
        // The chat list fragment is found by the tag made from its tab's id.
        app.chat.discover.ChatListFragment list = (app.chat.discover.ChatListFragment) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_tab_1));
        // The chat with B has to be listed before clearing.
        waitFor(() -> list.conversations.size() == 1);
        openSettings(chat);
        PersonSettingActivity settings = follow(waitForNext(chat), PersonSettingActivity.class).get();
        settings.findViewById(R.id.rl_clear_chat).performClick();
        ((app.chat.ui.ContentConfirmDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).confirmView.performClick();
        // Without VIP the server refuses: the toast appears and the stored message stays.
        waitFor(() -> "该功能暂不可用".equals(latestToast()));
        assertEquals(1, ChatMessageDao.getInstance().getSingleChatMessages(a, b, Long.MAX_VALUE, 10).size());

        // With VIP set on the server, the same click and confirm now delete.
        server.setVip(a, 1);
        settings.findViewById(R.id.rl_clear_chat).performClick();
        ((app.chat.ui.ContentConfirmDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).confirmView.performClick();
        waitFor(() -> "删除成功".equals(latestToast()));
        assertTrue(ChatMessageDao.getInstance().getSingleChatMessages(a, b, Long.MAX_VALUE, 10).isEmpty());
        // The conversation also leaves the chat list.
        waitFor(() -> list.conversations.isEmpty());
    }

    @Test
    public void recallTurnsAMessageIntoANoticeOnBothSides() throws Exception {
        ChatActivity chat = chatWith("说错了");
        // Entry 5 recalls A's message, which becomes a notice in the chat and in the friend row.
        longPress(chat, 0, 5);
        waitFor(() -> ChatTest.shown(chat).contains("你撤回了一条消息") && !ChatTest.shown(chat).contains("说错了"));
        assertEquals("你撤回了一条消息", FriendDao.getInstance().getFriend(a, b).getContent());

        // B's client recalls a message of B's in turn
        String id = server.messages.sendText(b, a, "我也说错了");
        waitFor(() -> ChatTest.shown(chat).contains("我也说错了"));
        // A message of kind 202 carrying the earlier message's id recalls it, and B's notice
        // replaces it.
        server.messages.sendMessage(b, a, 202, id);
        waitFor(() -> ChatTest.shown(chat).contains("阿乙 撤回了一条消息") && !ChatTest.shown(chat).contains("我也说错了"));
    }
}
