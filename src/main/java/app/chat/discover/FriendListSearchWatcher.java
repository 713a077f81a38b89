package app.chat.discover;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import app.chat.ui.adapter.FriendSearchResultAdapter;
import app.util.UiUtils;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;

public class FriendListSearchWatcher implements TextWatcher {

	public final BaseFriendListFragment fragment;

	public FriendListSearchWatcher(BaseFriendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String key = s.toString().trim();
		// Emptiness is tested on the trimmed, escaped key, so whitespace-only input takes the
		// reset branch.
		String like = UiUtils.escapeSqlLike(key);
		if (!TextUtils.isEmpty(like)) {
			fragment.searchState = 0;
			fragment.recyclerView.setVisibility(View.VISIBLE);
			// The adapter and layout manager are built on the first non-empty search and reused
			// afterwards.
			if (fragment.adapter == null) {
				fragment.adapter = new FriendSearchResultAdapter(fragment.friends, fragment.getContext(), fragment.coreManager.user.getUserId());
				fragment.adapter.listener = fragment;
				fragment.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
				fragment.recyclerView.setAdapter(fragment.adapter);
			}
			// Cleared before the query so that a null or empty result leaves no stale rows.
			fragment.friends.clear();
			fragment.adapter.keyword = like;
			List<Friend> temp = FriendDao.getInstance().queryFriendByKey(fragment.coreManager.user.getUserId(), like);
			if (temp != null && !temp.isEmpty()) {
				fragment.friends.addAll(temp);
			}
			fragment.adapter.notifyDataSetChanged();
		} else {
			// searchState 1 with the search list hidden is full-list mode, which loadFriends
			// refills.
			List<Friend> friends = fragment.friends;
			if (friends != null) {
				friends.clear();
			}
			fragment.searchState = 1;
			fragment.recyclerView.setVisibility(View.GONE);
			fragment.loadFriends();
		}
	}
}
