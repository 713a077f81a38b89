/*
 * Shows the stored new-friend messages for the logged-in user and lets each row be accepted or
 * refused. initView reads the user id, binds the adapter to the shared messageList, loads the rows
 * from NewFriendDao and posts an EventMessage on the EventBus. An accept sends a POST with the
 * user's access token and the requester's id, and AddFriendCallback handles the answer. A refusal
 * changes the row's state in memory and in the database, then redraws.
 */
package org.prirenia.iimm.chat.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

import app.chat.discover.AddFriendCallback;
import app.chat.discover.NewFriendItemClickListener;
import app.chat.media.ProgressDialogs;
import app.chat.ui.adapter.FriendRequestAdapter;
import app.net.request.PostRequest;
import app.ui.base.BaseFragment;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.AddAttentionResult;
import org.prirenia.iimm.chat.bean.EventMessage;
import org.prirenia.iimm.chat.bean.message.NewFriendMessage;
import org.prirenia.iimm.chat.db.dao.NewFriendDao;

/**
 * The new-friends list: the requests and notices of each user, the latest first. A request can be
 * accepted (a friend request back, which the server takes as the acceptance, then type 501) or
 * refused (kept here only). Opening the list marks the notices seen.
 */
public class NewFriendFragment extends BaseFragment implements FriendRequestAdapter.FriendRequestCallback {
    /** The notice an accepted request answers with. */
    public static int messageType = 501;
    public String currentUserId;
    public final List<NewFriendMessage> messageList = new ArrayList<>();
    public FriendRequestAdapter adapter;
    public ListView listView;
    public TextView emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_friend;
    }

    @Override
    public void initView(Bundle savedInstanceState, boolean createView) {
        // The user id has to be read first, because the adapter is built with it and loadData
        // queries by it.
        currentUserId = coreManager.getUserId();
        listView = findView(R.id.new_friend_list);
        emptyView = findView(R.id.new_friend_empty);
        // The adapter is given messageList itself, which is final. Reloads therefore refill that
        // same list rather than replacing it, and notifyDataSetChanged is enough to show the new
        // rows.
        adapter = new FriendRequestAdapter(getActivity(), currentUserId, messageList, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NewFriendItemClickListener(this));
        loadData();
        EventBus.getDefault().post(new EventMessage());
    }

    public void loadData() {
        // Clearing before addAll keeps a second load from showing every row twice.
        messageList.clear();
        messageList.addAll(NewFriendDao.getInstance().getAllNewFriendMsg(currentUserId));
        refreshList();
    }

    public void refreshList() {
        adapter.notifyDataSetChanged();
        // With zero messages the empty view shows; with one or more it is removed from the layout.
        emptyView.setVisibility(messageList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAccept(int index) {
        // The index is a row position in messageList, which is the same list the adapter draws, so
        // rows and entries line up.
        NewFriendMessage message = messageList.get(index);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("toUserId", message.getUserId());
        ProgressDialogs.show(getActivity());
        // AddFriendCallback is given this fragment, the result class, 0, the message and its
        // index.
        new PostRequest().setUrl(coreManager.getConfig().attentionUrl).addParams(params).build()
                .execute(new AddFriendCallback(this, AddAttentionResult.class, 0, message, index));
    }

    @Override
    public void onReject(int index) {
        NewFriendMessage message = messageList.get(index);
        // State 24 is set on the in-memory row and stored in the database under the requester's
        // id, so a later loadData shows the same state. refreshList then redraws without querying
        // again.
        message.setState(24);
        NewFriendDao.getInstance().changeNewFriendState(message.getUserId(), 24);
        refreshList();
    }
}
