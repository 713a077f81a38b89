/*
 * Filters the whitelist friend list as the search box changes. After each edit it clears
 * searchResults. For an empty box it turns search mode off and shows allFriends. Otherwise every
 * friend whose remark name, or nickname when no remark is set, contains the text is added to
 * searchResults, which is then shown.
 */
package app.chat.ui.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import org.prirenia.iimm.chat.ui.me.PrivacyWhitelistActivity;

public class WhitelistSearchWatcher implements TextWatcher {
    public final PrivacyWhitelistActivity activity;

    public WhitelistSearchWatcher(PrivacyWhitelistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // isSearching is set first and turned off only for empty text; WhitelistItemClickListener
        // relies on this flag to pick the list that its position indexes.
        activity.isSearching = true;
        activity.searchResults.clear();
//        判断输入框是否为空
        String charSequence = activity.searchEdit.getText().toString();
        if (TextUtils.isEmpty(charSequence)) {
            activity.isSearching = false;
//            如果为空，用原始数据
            activity.sortAdapter.setData(activity.allFriends);
        } else {
            //        非空查询数据
            for (int i = 0; i < activity.allFriends.size(); i++) {
                // The text is read from searchEdit rather than from s.
                String remarkName = "";
                if (!TextUtils.isEmpty(activity.allFriends.get(i).value.getRemarkName())) {
                    remarkName = activity.allFriends.get(i).value.getRemarkName();
                } else {
                    remarkName = activity.allFriends.get(i).value.getNickName();
                }
//            如果包含 则添加
                if (remarkName.contains(charSequence)) {
                    activity.searchResults.add(activity.allFriends.get(i));
                }
            }
            //当在搜索框中输入关键字改变时刷新adapt
            activity.sortAdapter.setData(activity.searchResults);
        }
    }
}
