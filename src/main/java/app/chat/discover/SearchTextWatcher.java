/*
 * Runs a local friend search each time the search text changes. A non-empty keyword switches the
 * page to search mode, creates the result adapter on first use, and refills the page's friends
 * list with FriendDao matches for the current user. An empty keyword clears the list, switches
 * back to normal mode and lets the page reset itself.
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

public class SearchTextWatcher implements TextWatcher {
    public final FriendSearchBase searchPage;

    public SearchTextWatcher(FriendSearchBase searchPage) {
        this.searchPage = searchPage;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The text is trimmed and escaped before the empty check, so whitespace-only input counts
        // as empty.
        String keyword = UiUtils.escapeSqlLike(editable.toString().trim());
        if (!TextUtils.isEmpty(keyword)) {
            // 有关键字，进入搜索模式
            searchPage.setMode(0);
            // 懒加载适配器
            if (searchPage.resultAdapter == null) {
                searchPage.resultAdapter = new FriendSearchResultAdapter(searchPage.friends, searchPage.getContext(), searchPage.coreManager.user.getUserId());
                searchPage.resultAdapter.listener = searchPage;
                searchPage.resultList.setLayoutManager(new LinearLayoutManager(searchPage.getContext()));
                searchPage.resultList.setAdapter(searchPage.resultAdapter);
            }
            searchPage.friends.clear();
            searchPage.resultAdapter.keyword = keyword;
            List<Friend> matches = FriendDao.getInstance().queryFriendByKey(searchPage.coreManager.user.getUserId(), keyword);
            if (matches != null && !matches.isEmpty()) {
                searchPage.friends.addAll(matches);
            }
            searchPage.resultAdapter.notifyDataSetChanged();
        } else {
            // 清空关键字，返回正常列表模式
            if (searchPage.friends != null) {
                searchPage.friends.clear();
            }
            searchPage.setMode(1);
            searchPage.resetSearch();
        }
    }
}
