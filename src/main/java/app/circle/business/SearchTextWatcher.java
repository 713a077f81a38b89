/*
 * Watches the search box. After each edit it trims the text and escapes it for an SQL LIKE
 * pattern. It then filters the local friend list when no target user is set, and shows the send
 * icon only while the query is non-empty.
 */
package app.circle.business;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import app.util.UiUtils;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleSearchActivity;

public class SearchTextWatcher implements TextWatcher {
    public final BusinessCircleSearchActivity activity;

    public SearchTextWatcher(BusinessCircleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String query = UiUtils.escapeSqlLike(editable.toString().trim());
        // With a target user set, typing does not filter the local friends.
        if (TextUtils.isEmpty(this.activity.targetUserId)) {
            this.activity.filterFriends(query);
        }
        if (!TextUtils.isEmpty(query) && query.length() > 0) {
            activity.binding.sendIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout, so the search row
            // does not shift.
            activity.binding.sendIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text,
                                  int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text,
                              int start, int before, int count) {
    }
}
