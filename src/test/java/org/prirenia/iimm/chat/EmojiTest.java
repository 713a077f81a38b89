/*
 * Drives the chat app's emoji and sticker features end to end under Robolectric: user a types
 * built-in emoji and sends them, downloads and removes sticker packs in the shop, turns a received
 * image into a custom sticker, and picks a built-in avatar at registration. User b then logs in
 * within the same process to check what arrived. The helpers push the paused main looper forward
 * and poll with waitFor until the list rows or panel pages a test needs are bound. Failures are
 * injected by setting server.unavailable and cleared again before the next step.
 */
package org.prirenia.iimm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import app.chat.group.create.ImagePickerDialog;
import app.chat.media.ProgressDialogs;

import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.ui.account.RegisterUserBasicInfoActivity;
import org.prirenia.iimm.chat.ui.emoji.BqDetailActivity;
import org.prirenia.iimm.chat.ui.emoji.BqManageActivity;
import org.prirenia.iimm.chat.ui.emoji.BqShopActivity;
import org.prirenia.iimm.chat.ui.emoji.CustomBqManageActivity;
import org.prirenia.iimm.chat.ui.message.ChatActivity;

/** Emoji and stickers in a one-to-one chat, with two users taking turns in this app process. */
public class EmojiTest extends TwoFriendsTestBase {
    /**
     * Assertions match this against newline-separated strings, so each visible piece of the window
     * must appear in order.
     */
    static String shown(Activity activity) {
        return visibleText(activity.getWindow().getDecorView());
    }

    /** The first view with this id in the face panel, once the panel's pages are laid out. */
    static <T extends android.view.View> T panel(ChatActivity chat, int id) throws Exception {
        // A one-element array lets the polled lambda hand the found view back, because a lambda
        // cannot assign a local variable.
        Object[] found = new Object[1];
        waitFor(() -> (found[0] = chat.faceView.findViewById(id)) != null);
        // Unchecked cast: the caller's declared type decides, and a mismatch fails at the call
        // site with a ClassCastException.
        return (T) found[0];
    }

    static void tap(RecyclerView grid, int position) throws Exception {
        // a list that just changed is laid out on the next frame, so the clock moves on a little
        waitFor(() -> {
            // Each poll moves the paused main looper on 20 ms, which runs the posted layout pass
            // that binds the row.
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return grid.findViewHolderForAdapterPosition(position) != null;
        });
        // waitFor has returned, so the holder for this position exists here.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Asks the shop for its next page, half a second apart, until done holds. */
    static void loadMoreUntil(BqShopActivity shop, java.util.concurrent.Callable<Boolean> done) throws Exception {
        waitFor(() -> {
            // Half a second per round gives the previous load-more's reply time to land before
            // done is checked.
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            // done is checked before asking again, so no further page is requested once it holds.
            if (done.call()) {
                return true;
            }
            shop.refreshLayout.autoLoadMore();
            return false;
        });
    }

    static boolean hasFace(CharSequence text) {
        // A plain String, or text without any DynamicDrawableSpan, gives false; a face drawn as an
        // image gives true.
        return text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), DynamicDrawableSpan.class).length > 0;
    }

    @Test
    public void emojiFromTheKeyboardGoOutAndShowAsFaces() throws Exception {
        // Logs in as a and opens a chat from a to b.
        ChatActivity chat = chat(login("13900000001", "passa"), a, b);
        chat.findViewById(R.id.chat_face_btn).performClick();
        RecyclerView page = panel(chat, R.id.lst_functions);
        // the grid fills column by column: the first cell, the one right of it, and the delete key
        tap(page, 0);
        tap(page, 1);
        // Each tapped cell inserts its bracketed name into the input box.
        assertEquals("[微笑][调皮]", chat.chatBottomView.getmChatEdit().getText().toString());
        assertTrue(hasFace(chat.chatBottomView.getmChatEdit().getText()));
        // Position 20 is the delete key, and it removes "[调皮]" as a whole, leaving "[微笑]".
        tap(page, 20);
        chat.chatBottomView.getmChatEdit().append("好");
        chat.findViewById(R.id.chat_send_btn).performClick();
        // The sent bubble is followed by its delivery status text.
        waitFor(() -> shown(chat).contains("[微笑]好\n送达"));
        // a "]" with no "[" before it goes as one character
        chat.chatBottomView.getmChatEdit().setText("好]");
        tap(page, 20);
        // With "好]", delete finds no "[" before the "]", so only the "]" goes and "好" remains.
        assertEquals("好", chat.chatBottomView.getmChatEdit().getText().toString());

        // b logs in within the same process and opens the chat back to a.
        ChatActivity chatB = chat(login("13900000002", "passb"), b, a);
        waitFor(() -> shown(chatB).contains("[微笑]好"));
        // Position 0 is the only message in b's chat.
        TextView content = chatB.contentView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chat_content_tv);
        assertTrue(hasFace(content.getText()));
    }

    @Test
    public void aPackDownloadedInTheShopShowsInThePanelAndItsStickerSends() throws Exception {
        ChatActivity chat = chat(login("13900000001", "passa"), a, b);
        chat.findViewById(R.id.chat_face_btn).performClick();
        chat.findViewById(R.id.face_shop_btn).performClick();
        BqShopActivity shop = follow(next(chat), BqShopActivity.class).get();
        // The first page of the shop holds 15 packs.
        waitFor(() -> shop.emojiList.size() == 15);
        // a load-more that fails leaves its page to the next one
        server.unavailable = true;
        // The toast is the server-error message, so the failed page has been tried at least once.
        loadMoreUntil(shop, () -> "服务器返回错误".equals(latestToast()));
        server.unavailable = false;
        // the last of the 16 packs comes with the next page; a pull starts over
        loadMoreUntil(shop, () -> shop.emojiList.size() == 16);
        // the pull is refused while the load-more is still finishing, so it is asked again until it runs
        waitFor(() -> {
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            // A refresh reloads from the first page, so the list drops back to 15.
            if (shop.emojiList.size() == 15) {
                return true;
            }
            shop.refreshLayout.autoRefresh();
            return false;
        });
        RecyclerView list = shop.findViewById(R.id.bq_list);
        tap(list, 0);
        BqDetailActivity detail = follow(next(shop), BqDetailActivity.class).get();
        // The detail screen lists the pack's four sticker names.
        waitFor(() -> shown(detail).contains("你好\n谢谢\n晚安\n加油"));
        // The row's action button downloads pack 0; the row then reads "已下载".
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_bq_action).performClick();
        waitFor(() -> shown(shop).startsWith("返回\n表情商店\n我的表情\n表情包1\n表情包1：你好、谢谢、晚安、加油\n已下载\n"));
        shop.finish();
        // The shop's OK result is handed to the chat by hand, and only after this does the chat's
        // panel show the new pack tab.
        org.robolectric.Shadows.shadowOf(chat).receiveResult(new Intent(chat, BqShopActivity.class), Activity.RESULT_OK, null);

        // the pack's tab follows the emoji tab; its first sticker goes out
        waitFor(() -> chat.faceView.tabs.getChildCount() == 2);
        chat.faceView.tabs.getChildAt(1).performClick();
        RecyclerView stickers = panel(chat, R.id.gv_emoji);
        // Binding position 1 means at least two sticker cells are laid out.
        waitFor(() -> stickers.findViewHolderForAdapterPosition(1) != null);
        stickers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_sticker).performClick();
        waitFor(() -> chat.messages.size() == 1 && shown(chat).contains("送达"));
        // The expected content is the server base URL joined to the fileUrl of the first sticker
        // in the first pack's JSON.
        String sticker = server.baseUrl() + server.emoji.packs.get(0).getJSONArray("imEmojiStoreListInfo").getJSONObject(0).getString("fileUrl");
        assertEquals(sticker, chat.messages.get(0).getContent());

        ChatActivity chatB = chat(login("13900000002", "passb"), b, a);
        waitFor(() -> chatB.messages.size() == 1);
        // b receives the sticker as a GIF message carrying the same URL.
        assertEquals(XmppMessage.TYPE_GIF, chatB.messages.get(0).getType());
        assertEquals(sticker, chatB.messages.get(0).getContent());
        waitFor(() -> chatB.contentView.findViewHolderForAdapterPosition(0) != null);
        assertTrue(chatB.contentView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chat_gif_iv) != null);
    }

    @Test
    public void myPacksListsTheDownloadedOnesAndRemovesOne() throws Exception {
        // Both packs are downloaded for a on the server before a logs in.
        server.emoji.download(a, "pack1");
        server.emoji.download(a, "pack2");
        ChatActivity chat = chat(login("13900000001", "passa"), a, b);
        chat.findViewById(R.id.chat_face_btn).performClick();
        // Three tabs: the built-in emoji tab plus one for each downloaded pack.
        waitFor(() -> chat.faceView.tabs.getChildCount() == 3);
        chat.findViewById(R.id.face_shop_btn).performClick();
        BqShopActivity shop = follow(next(chat), BqShopActivity.class).get();
        waitFor(() -> shop.emojiList.size() == 15);
        // The title's right button opens the my-packs screen.
        shop.findViewById(R.id.tv_title_right).performClick();
        BqManageActivity manage = follow(next(shop), BqManageActivity.class).get();
        waitFor(() -> shown(manage).contains("表情包1\n移除\n表情包2\n移除"));
        RecyclerView list = manage.findViewById(R.id.bq_list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_action).performClick();
        waitFor(() -> shown(manage).contains("我的表情\n表情包2\n移除\n") && !shown(manage).contains("表情包1"));
        // The server's download list for a now holds only pack2.
        assertEquals(java.util.Arrays.asList("pack2"), server.emoji.downloaded.get(a));

        // the shop and the chat's panel follow
        manage.finish();
        // With the manage screen's result delivered, the shop offers pack1 for download again.
        org.robolectric.Shadows.shadowOf(shop).receiveResult(new Intent(shop, BqManageActivity.class), Activity.RESULT_OK, null);
        waitFor(() -> shown(shop).startsWith("返回\n表情商店\n我的表情\n表情包1\n表情包1：你好、谢谢、晚安、加油\n下载\n"));
        shop.finish();
        org.robolectric.Shadows.shadowOf(chat).receiveResult(new Intent(chat, BqShopActivity.class), Activity.RESULT_OK, null);
        // The panel drops back to the built-in tab plus pack2.
        waitFor(() -> chat.faceView.tabs.getChildCount() == 2);
    }

    @Test
    public void anImagePickedInAChatBecomesACustomStickerThatSends() throws Exception {
        ChatActivity chat = chat(login("13900000001", "passa"), a, b);
        // The text is sent first, so it is message 0 and the image is message 1.
        chat.chatBottomView.getmChatEdit().setText("看图");
        chat.findViewById(R.id.chat_send_btn).performClick();
        ChatMessage image = new ChatMessage();
        image.setType(XmppMessage.TYPE_IMAGE);
        String url = server.baseUrl() + "emoji/sticker?pack=mine&i=0";
        image.setContent(url);
        // The image's content is a sticker URL on the test server, so the server can store it as a
        // custom sticker.
        chat.send(image);
        waitFor(() -> chat.contentView.findViewHolderForAdapterPosition(1) != null);
        // the text and the image picked: only the image becomes a sticker
        chat.contentView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chat_content_tv).performLongClick();
        // Item 4 of the long-press dialog is the entry this test uses to start multi-select.
        ChatTest.clickDialogItem(4);
        // Only the image's box is ticked.
        chat.contentView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.chat_select_cb).performClick();
        chat.findViewById(R.id.chat_emoji_add_btn).performClick();
        // The server now holds exactly one custom sticker for a.
        waitFor(() -> server.emoji.custom.containsKey(a) && server.emoji.custom.get(a).size() == 1);
        // Adding the stickers also leaves multi-select.
        assertTrue(!chat.contentView.moreSelectMode);

        chat.findViewById(R.id.chat_face_btn).performClick();
        chat.findViewById(R.id.face_tab_collection).performClick();
        RecyclerView stickers = panel(chat, R.id.gv_emoji);
        waitFor(() -> stickers.findViewHolderForAdapterPosition(1) != null);
        // Position 0 is the manage tile, so the new custom sticker sits at position 1.
        stickers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_sticker).performClick();
        // The sticker becomes the third message, sent as a GIF.
        waitFor(() -> chat.messages.size() == 3 && XmppMessage.TYPE_GIF == chat.messages.get(2).getType());
        assertEquals(url, chat.messages.get(2).getContent());

        // the manage tile opens the stickers; the picked one goes
        stickers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_sticker).performClick();
        CustomBqManageActivity manage = follow(next(chat), CustomBqManageActivity.class).get();
        RecyclerView list = manage.findViewById(R.id.bq_list);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Ticks the only custom sticker for deletion.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_custom_bq_check).performClick();
        // a delete that fails says so and leaves the screen usable
        server.unavailable = true;
        manage.findViewById(R.id.tv_title_right).performClick();
        // The failed delete shows a toast with a code, and the progress dialog is closed.
        waitFor(() -> "网络异常(1002)".equals(latestToast()));
        assertFalse(ProgressDialogs.isShowing());
        server.unavailable = false;
        manage.findViewById(R.id.tv_title_right).performClick();
        // With the server back, the same delete empties both the screen's list and the server's
        // store.
        waitFor(() -> manage.collections.isEmpty());
        assertTrue(server.emoji.custom.get(a).isEmpty());
    }

    @Test
    public void theBuiltInAvatarPickerGivesTheNewAccountItsAvatar() throws Exception {
        // The config is fetched before the registration screen opens.
        fetchConfig();
        RegisterUserBasicInfoActivity info = open(RegisterUserBasicInfoActivity.class);
        info.avatarView.performClick();
        // Tapping the avatar shows the picker as the latest dialog.
        ImagePickerDialog picker = (ImagePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        waitFor(() -> picker.recyclerView.findViewHolderForAdapterPosition(2) != null);
        // Position 2 is the third built-in avatar, which is why the saved file is head3.png.
        picker.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.search_msg_avatar).performClick();
        picker.confirmButton.performClick();
        assertTrue(!picker.isShowing());
        assertEquals("head3.png", info.avatarFile.getName());
        // A non-empty file shows the avatar image was written, not just named.
        assertTrue(info.avatarFile.length() > 0);
    }
}
