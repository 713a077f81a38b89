/*
 * Keeps one list, conversations, which the ArrayAdapter shows directly, so every change goes
 * through refresh. refresh refills the list from FriendDao.getNearlyFriendMsg for the logged-in
 * user, notifies the adapter and asks MainActivity to refresh its tab. initView sets the user id,
 * the adapter and the receiver, and must run before refresh, onChatOpened or showActions, since
 * they all use them.
 */
package app.chat.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.chat.media.AvatarLoader;
import app.chat.ui.adapter.ConversationClickListener;
import app.chat.ui.adapter.ConversationAvatarClickListener;
import app.chat.ui.adapter.TopFriendClickListener;
import app.ui.base.BaseFragment;
import app.util.TimeUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.MainActivity;

/**
 * The chats tab: the conversations, pinned ones first, then the latest, each with its last
 * message, its time and the unread count. A tap opens the chat (ConversationClickListener), a tap on
 * the avatar the friend's or the room's info (ConversationAvatarClickListener); a long press pins or unpins
 * (TopFriendClickListener) or deletes the conversation. It follows new messages through the msg_ui_update broadcast.
 */
public class ChatListFragment extends BaseFragment {
    /**
     * Must match the action of the update broadcast; with a mismatch the list only catches up in
     * onResume.
     */
    public static final String ACTION_MSG_UI_UPDATE = "org.prirenia.iimm.chat.action.msg_ui_update";

    public String loginUserId;
    public ListView listView;
    public TextView emptyView;
    /**
     * The adapter's backing list. refresh clears and refills it in place rather than replacing it,
     * so the adapter keeps the same instance, and listener positions index into it.
     */
    public final List<Friend> conversations = new ArrayList<>();
    public ArrayAdapter<Friend> adapter;
    public final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_list;
    }

    @Override
    public void initView(Bundle savedInstanceState, boolean fromSwitch) {
        loginUserId = coreManager.getUserId();
        ((TextView) findView(R.id.title_tv)).setText(R.string.tab_message);
        listView = findView(R.id.chat_list);
        emptyView = findView(R.id.empty_tv);
        listView.setEmptyView(emptyView);
        // tv_name is the adapter's text view, so super.getView writes Friend.toString there;
        // bindRow then overwrites it with the shown name and fills the other views.
        adapter = new ArrayAdapter<Friend>(requireContext(), R.layout.row_conversation, R.id.tv_name, conversations) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                bindRow(row, getItem(position), position);
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> new ConversationClickListener(this, position, view).onClick(view));
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            showActions(position, view);
            // Returning true consumes the long press, so no item click follows it.
            return true;
        });
        requireContext().registerReceiver(updateReceiver, new IntentFilter(ACTION_MSG_UI_UPDATE));
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped until initView has built the adapter, which refresh uses.
        if (adapter != null) {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        // The adapter is set in the same initView call that registers the receiver, so this check
        // keeps register and unregister paired.
        if (adapter != null) {
            requireContext().unregisterReceiver(updateReceiver);
        }
        super.onDestroyView();
    }

    public void bindRow(View row, Friend friend, int position) {
        ImageView avatar = row.findViewById(R.id.iv_head);
        AvatarLoader.getInstance().displayAvatar(friend.getUserId(), friend, avatar);
        avatar.setOnClickListener(new ConversationAvatarClickListener(this, position, row));
        ((TextView) row.findViewById(R.id.tv_name)).setText(friend.getShowName());
        ((TextView) row.findViewById(R.id.tv_content)).setText(friend.getContent());
        ((TextView) row.findViewById(R.id.tv_time)).setText(TimeUtils.formatLoginTime(friend.getTimeSend()));
        TextView unread = row.findViewById(R.id.tv_unread);
        unread.setVisibility(friend.getUnReadNum() > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 are capped: 5 shows "5" and 150 shows "99+"; a count of 0 hides the
        // badge.
        unread.setText(friend.getUnReadNum() > 99 ? "99+" : String.valueOf(friend.getUnReadNum()));
        // Any nonzero top time marks a pinned row. A color of 0 is transparent, which clears the
        // highlight left on a recycled row.
        row.setBackgroundColor(friend.getTopTime() != 0
                ? ContextCompat.getColor(requireContext(), R.color.chat_list_top_bg) : 0);
    }

    /** Opening a conversation reads it: its unread count is cleared. */
    public void onChatOpened(Friend friend, int position) {
        FriendDao.getInstance().markUserMessageRead(loginUserId, friend.getUserId());
        refresh();
    }

    public void showActions(int position, View row) {
        Friend friend = conversations.get(position);
        boolean top = friend.getTopTime() != 0;
        // Item 0 toggles pinning, with its label chosen by the current state; item 1 deletes.
        String[] items = {getString(top ? R.string.chat_list_untop : R.string.chat_list_top),
                getString(R.string.chat_list_delete)};
        new AlertDialog.Builder(requireContext())
                .setTitle(friend.getShowName())
                .setItems(items, (dialog, which) -> {
                    if (which == 0) {
                        new TopFriendClickListener(this, position, row).onClick(row);
                        return;
                    }
                    // Deleting changes both the conversation entry and its message table for the
                    // logged-in user, then rebuilds the list.
                    FriendDao.getInstance().resetFriendMessage(loginUserId, friend.getUserId());
                    ChatMessageDao.getInstance().deleteMessageTable(loginUserId, friend.getUserId());
                    refresh();
                })
                .show();
    }

    public void refresh() {
        // Clear and addAll keep the instance the adapter holds, in the order the DAO returns.
        conversations.clear();
        conversations.addAll(FriendDao.getInstance().getNearlyFriendMsg(loginUserId));
        adapter.notifyDataSetChanged();
        // The tab is refreshed only when the host is MainActivity; under any other host only the
        // list updates.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).refreshTab();
        }
    }
}
