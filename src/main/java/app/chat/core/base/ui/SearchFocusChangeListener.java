/*
 * Shows the search's cancel view when the input gains focus; it pairs with
 * SearchCancelClickListener, which hides its own cancel view on a tap.
 */
package app.chat.core.base.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.chat.discover.BaseFriendListFragment;

/**
 * The search input of a friend list: while it has focus, its cancel button shows.
 */
public final class SearchFocusChangeListener implements View.OnFocusChangeListener {
    public final BaseFriendListFragment fragment;
    public final EditText searchInput;
    public final TextView cancelView;

    public SearchFocusChangeListener(BaseFriendListFragment fragment, EditText searchInput, TextView cancelView) {
        this.fragment = fragment;
        this.searchInput = searchInput;
        this.cancelView = cancelView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Losing focus changes nothing, so the cancel view stays visible until a cancel tap sets
        // it GONE.
        if (hasFocus) {
            cancelView.setVisibility(View.VISIBLE);
        }
    }
}
