/*
 * Filters the phone-prefix list as the user types on SelectPrefixActivity. Non-empty text switches
 * to search mode and fills the adapter with the matching prefixes, grouped and with China first.
 * Empty text turns search mode off and points the adapter back at the full prefixList.
 */
package app.account.handler;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.List;

import org.prirenia.iimm.chat.bean.Prefix;
import org.prirenia.iimm.chat.db.InternationalizationHelper;
import org.prirenia.iimm.chat.ui.account.SelectPrefixActivity;

public class SearchPrefixTextWatcher implements TextWatcher {
    public final SelectPrefixActivity activity;

    public SearchPrefixTextWatcher(SelectPrefixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int oldCount, int newCount) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int chunk, int newLen) {
    }

    @Override
    public void afterTextChanged(Editable inputText) {
        // Work happens only after the edit is applied, so the before and on hooks are left empty.
        if (inputText.length() > 0) {
            String keyword = inputText.toString();
            int flag = SelectPrefixActivity.baseFlag;
            if (!TextUtils.isEmpty(keyword)) {
                activity.searchMode = true;
                List<Prefix> searchPrefix = InternationalizationHelper.getSearchPrefix(keyword);
                SelectPrefixActivity.PrefixAdapter adapter = activity.adapter;
                // Search results get the same grouping as the full list, so section jumps keep
                // working during a search.
                adapter.prefixes = activity.groupAndMoveChinaFirst(searchPrefix, activity.existMap);
                adapter.notifyDataSetChanged();
            }
            return;
        }

        // With nothing typed, the adapter is given the shared full list instead of a copy, so it
        // shows whatever PrefixListLoadCallback last loaded.
        activity.searchMode = false;
        activity.adapter.prefixes = activity.prefixList;
        activity.adapter.notifyDataSetChanged();
    }
}
