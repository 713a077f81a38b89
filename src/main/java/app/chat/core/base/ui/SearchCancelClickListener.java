package app.chat.core.base.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.chat.discover.BaseFriendListFragment;

/**
 * The cancel button of a friend list's search: empties and leaves the input (the full list shows
 * again), hides itself and the keyboard.
 */
public final class SearchCancelClickListener implements View.OnClickListener {
    public final BaseFriendListFragment fragment;
    public final TextView cancelView;
    public final EditText searchInput;

    public SearchCancelClickListener(BaseFriendListFragment fragment, TextView cancelView, EditText searchInput) {
        this.fragment = fragment;
        this.cancelView = cancelView;
        this.searchInput = searchInput;
    }

    @Override
    public void onClick(View view) {
        searchInput.setText("");
        searchInput.clearFocus();
        cancelView.setVisibility(View.GONE);
        if (fragment.inputMethodManager != null) {
            fragment.inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
    }
}
