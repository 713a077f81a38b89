/*
 * Drives the friend search of a BaseFriendSearchFragment from the search box. Non-empty trimmed
 * text is escaped for a SQL LIKE query and the result list is shown; its adapter is created on
 * first use. fragment.friends is then refilled from FriendDao.queryFriendByKey. Empty text clears
 * the results, returns to the full list and calls onSearchCleared.
 */
package app.chat.discover;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import app.chat.ui.adapter.FriendSearchResultAdapter;
import app.util.UiUtils;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;

public class FriendSearchTextWatcher implements TextWatcher {

    public final BaseFriendSearchFragment fragment;

    public FriendSearchTextWatcher(BaseFriendSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming comes before escaping, so text made only of spaces counts as empty.
        String key = UiUtils.escapeSqlLike(s.toString().trim());
        if (!TextUtils.isEmpty(key)) {
            fragment.setSearchMode(0);
            // The adapter is built once and kept, sharing fragment.friends, so later searches only
            // refill that list.
            if (fragment.searchAdapter == null) {
                fragment.searchAdapter = new FriendSearchResultAdapter(fragment.friends, fragment.getContext(), fragment.coreManager.user.getUserId());
                fragment.searchAdapter.listener = fragment;
                fragment.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
                fragment.recyclerView.setAdapter(fragment.searchAdapter);
            }
            // Cleared before the query, so a search with no matches leaves an empty result list
            // rather than the previous rows.
            fragment.friends.clear();
            fragment.searchAdapter.keyword = key;
            List<Friend> friends = FriendDao.getInstance().queryFriendByKey(fragment.coreManager.user.getUserId(), key);
            if (friends != null && !friends.isEmpty()) {
                fragment.friends.addAll(friends);
            }
            fragment.searchAdapter.notifyDataSetChanged();
        } else {
            if (fragment.friends != null) {
                fragment.friends.clear();
            }
            fragment.setSearchMode(1);
            fragment.onSearchCleared();
        }
    }
}
