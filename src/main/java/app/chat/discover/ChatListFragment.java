package app.chat.discover;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseFragment;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;

/**
 * The chats tab: the recent conversations, newest first.
 */
public class ChatListFragment extends BaseFragment {
    public ListView listView;
    public TextView emptyView;
    public final List<Friend> conversations = new ArrayList<>();
    public ArrayAdapter<Friend> adapter;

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
                Friend friend = getItem(position);
                ((TextView) row.findViewById(R.id.tv_name)).setText(friend.getShowName());
                ((TextView) row.findViewById(R.id.tv_content)).setText(friend.getContent());
                return row;
            }
        };
        listView.setAdapter(adapter);
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            refresh();
        }
    }

    public void refresh() {
        conversations.clear();
        conversations.addAll(FriendDao.getInstance().getNearlyFriendMsg(coreManager.getUserId()));
        adapter.notifyDataSetChanged();
    }
}
