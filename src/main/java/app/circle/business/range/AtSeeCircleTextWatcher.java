/*
 * Filters the friend list by the search box after every edit. searchResults is rebuilt from
 * friends whose display name (remark name, else nickname) contains the text, and the adapter
 * switches to it. Empty text leaves search mode and restores the full list.
 */
package app.circle.business.range;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import org.prirenia.iimm.chat.ui.circle.range.AtSeeCircleActivity;

// 设置 搜索 文本监听器
public class AtSeeCircleTextWatcher implements TextWatcher {
    public final AtSeeCircleActivity activity;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // isSearching is set before the empty check so that a non-empty query keeps it true; the
        // item click listener uses it to decide which list a position refers to.
        activity.isSearching = true;
        activity.searchResults.clear();
        String filterStr = activity.searchEdit.getText().toString();
        if (TextUtils.isEmpty(filterStr)) {
            activity.isSearching = false;
            activity.friendAdapter.data = activity.friends;
            activity.friendAdapter.notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < activity.friends.size(); i++) {
            String name = TextUtils.isEmpty(activity.friends.get(i).getRemarkName()) ? activity.friends.get(i).getNickName() : activity.friends.get(i).getRemarkName();
            // Matching is a case-sensitive substring test, e.g. "an" matches "Dan" but not "AN".
            if (name.contains(filterStr)) {
                activity.searchResults.add(activity.friends.get(i));
            }
        }
        activity.friendAdapter.data = activity.searchResults;
        activity.friendAdapter.notifyDataSetChanged();
    }

    public AtSeeCircleTextWatcher(AtSeeCircleActivity activity) {
        this.activity = activity;
    }
}
