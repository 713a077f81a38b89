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

/**
 * Switches the search page between result mode (0) and normal mode (1) as the keyword changes.
 */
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
        // The keyword is trimmed and escaped for a SQL LIKE query, so whitespace-only input counts
        // as empty.
        String keyword = UiUtils.escapeSqlLike(editable.toString().trim());
        if (!TextUtils.isEmpty(keyword)) {
            // 有关键字，进入搜索模式
            FriendSearchBase page = searchPage;
            page.setMode(0);
            // 懒加载适配器
            if (page.resultAdapter == null) {
                page.resultAdapter = new FriendSearchResultAdapter(page.friends, page.getContext(), page.coreManager.user.getUserId());
                page.resultAdapter.listener = page;
                page.resultList.setLayoutManager(new LinearLayoutManager(page.getContext()));
                page.resultList.setAdapter(page.resultAdapter);
            }
            // The list is cleared before each query, so a null or empty result leaves no stale
            // rows.
            page.friends.clear();
            page.resultAdapter.keyword = keyword;
            List<Friend> matches = FriendDao.getInstance().queryFriendByKey(page.coreManager.user.getUserId(), keyword);
            if (matches != null && !matches.isEmpty()) {
                page.friends.addAll(matches);
            }
            page.resultAdapter.notifyDataSetChanged();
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
