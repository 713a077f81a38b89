/*
 * Provides a shared base for fragments that list friends and open a chat when a row is tapped.
 * Subclasses supply loading, empty-state and loading-indicator behaviour through the abstract
 * methods, and fill the friends list. onItemClick indexes straight into friends, so the adapter
 * must present items in the same order as that list. initView fetches the input method service, so
 * subclasses that override it should call super to have inputMethodManager set.
 */
package app.chat.discover;

import app.util.text.TextHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.chat.ui.adapter.FriendSearchResultAdapter;
import app.chat.util.ChatUtils;
import app.ui.base.BaseFragment;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.message.ChatActivity;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;

public abstract class BaseFriendListFragment extends BaseFragment implements FriendSearchResultAdapter.OnItemClickListener {
	public RecyclerView recyclerView;
	public InputMethodManager inputMethodManager;
	public FriendSearchResultAdapter adapter;

	/**
	 * 1 while the full list shows, 0 while search results show (FriendListSearchWatcher sets both).
	 */
	public int searchState = 1;

	public abstract void loadFriends();
	public abstract void updateEmptyState();
	public abstract void setLoading(boolean loading);
	public List<Friend> friends;

	public BaseFriendListFragment() {
		new ArrayList<>();
		friends = new ArrayList<>();
	}

	@Override
	public int getLayoutId() {
		return 0;
	}

	@Override
	public void initView(Bundle savedInstanceState, boolean fromSwitchLogin) {
		inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public void onItemClick(int position) {
		// position must be a valid index into friends; an out-of-range value throws
		// IndexOutOfBoundsException.
		Friend friend = friends.get(position);
		// A roomFlag of 0 opens a one-to-one chat with the whole Friend passed along; any other
		// value opens a group chat that gets only the id and nickname extras.
		if (friend.getRoomFlag() == 0) {
			Intent intent = new Intent(getActivity(), ChatActivity.class);
			intent.putExtra("friend", friend);
			intent.putExtra("isserch", false);
			startActivity(intent);
		} else {
			Intent intent = new Intent(getActivity(), MucChatActivity.class);
			TextHelper.putFriendExtras(friend, intent, "userId", "nickName");
			intent.putExtra("isGroupChat", true);
			startActivity(intent);
			// The reset and UI-update broadcasts are sent only when the group had unread messages,
			// after the chat screen has been started.
			if (friend.getUnReadNum() > 0) {
				ChatUtils.sendMsgNumReset(getActivity());
				ChatUtils.sendMsgUiUpdate(getActivity());
			}
		}
	}

}
