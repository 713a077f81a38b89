/*
 * Reacts to each edit of the search text by refiltering every section adapter of
 * SearchAllActivity, then toggling the activity's footer and empty views. Only afterTextChanged
 * does work; the other two callbacks are empty.
 */
package app.chat.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import org.prirenia.iimm.chat.search.SearchAllActivity;

public class SearchTextWatcher implements TextWatcher {

    public final SearchAllActivity activity;

    public SearchTextWatcher(SearchAllActivity activity) {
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

        for(BaseSearchAdapter adapter : activity.sections) {
            adapter.filter(s.toString());
        }

        // Empty text hides the footer and shows the empty view; otherwise the footer echoes the
        // typed text. Non-empty filters go through AsyncRunner, so their results may arrive after
        // these view changes.
        if (TextUtils.isEmpty(s)) {
            activity.footerView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            activity.footerView.setVisibility(View.VISIBLE);
            activity.footerText.setText(s);
            activity.emptyView.setVisibility(View.GONE);
        }
    }
}
