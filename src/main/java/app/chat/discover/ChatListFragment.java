package app.chat.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseFragment;
import app.util.TimeUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.message.ChatActivity;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;

/**
 * The chats tab: the conversations, pinned ones first, then the latest, each with its last
 * message, its time and the unread count. A tap opens the chat; a long press pins, unpins or
 * deletes the conversation. It follows new messages through the msg_ui_update broadcast.
 */
public class ChatListFragment extends BaseFragment {
    public static final String ACTION_MSG_UI_UPDATE = "org.prirenia.iimm.chat.action.msg_ui_update";

    public ListView listView;
    public TextView emptyView;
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
        ((TextView) findView(R.id.title_tv)).setText(R.string.tab_message);
        listView = findView(R.id.chat_list);
        emptyView = findView(R.id.empty_tv);
        listView.setEmptyView(emptyView);
        adapter = new ArrayAdapter<Friend>(requireContext(), R.layout.row_conversation, R.id.tv_name, conversations) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                bindRow(row, getItem(position));
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> openChat(conversations.get(position)));
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            showActions(conversations.get(position));
            return true;
        });
        requireContext().registerReceiver(updateReceiver, new IntentFilter(ACTION_MSG_UI_UPDATE));
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        if (adapter != null) {
            requireContext().unregisterReceiver(updateReceiver);
        }
        super.onDestroyView();
    }

    public void bindRow(View row, Friend friend) {
        ((TextView) row.findViewById(R.id.tv_name)).setText(friend.getShowName());
        ((TextView) row.findViewById(R.id.tv_content)).setText(friend.getContent());
        ((TextView) row.findViewById(R.id.tv_time)).setText(TimeUtils.formatLoginTime(friend.getTimeSend()));
        TextView unread = row.findViewById(R.id.tv_unread);
        unread.setVisibility(friend.getUnReadNum() > 0 ? View.VISIBLE : View.GONE);
        unread.setText(friend.getUnReadNum() > 99 ? "99+" : String.valueOf(friend.getUnReadNum()));
        row.setBackgroundColor(friend.getTopTime() != 0
                ? ContextCompat.getColor(requireContext(), R.color.chat_list_top_bg) : 0);
    }

    /** Opening a conversation reads it: its unread count is cleared. */
    public void openChat(Friend friend) {
        FriendDao.getInstance().markUserMessageRead(coreManager.getUserId(), friend.getUserId());
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("friend", friend);
        if (friend.getRoomFlag() != 0) {
            intent = new Intent(getActivity(), MucChatActivity.class).putExtra("userId", friend.getUserId());
        }
        startActivity(intent);
        refresh();
    }

    public void showActions(Friend friend) {
        boolean top = friend.getTopTime() != 0;
        String[] items = {getString(top ? R.string.chat_list_untop : R.string.chat_list_top),
                getString(R.string.chat_list_delete)};
        new AlertDialog.Builder(requireContext())
                .setTitle(friend.getShowName())
                .setItems(items, (dialog, which) -> {
                    if (which == 0 && top) {
                        FriendDao.getInstance().resetTopFriend(friend.getUserId());
                    } else if (which == 0) {
                        FriendDao.getInstance().updateTopFriend(friend.getUserId(), TimeUtils.currentTimeSeconds());
                    } else {
                        FriendDao.getInstance().resetFriendMessage(coreManager.getUserId(), friend.getUserId());
                        ChatMessageDao.getInstance().deleteMessageTable(coreManager.getUserId(), friend.getUserId());
                    }
                    refresh();
                })
                .show();
    }

    public void refresh() {
        conversations.clear();
        conversations.addAll(FriendDao.getInstance().getNearlyFriendMsg(coreManager.getUserId()));
        adapter.notifyDataSetChanged();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).refreshTab();
        }
    }
}
