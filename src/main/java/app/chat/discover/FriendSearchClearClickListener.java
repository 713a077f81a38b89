package app.chat.discover;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Clears the search by resetting results, hiding the clear button, emptying and unfocusing the
 * input, then hiding the keyboard.
 */
public final class FriendSearchClearClickListener implements View.OnClickListener {
    public final FriendSearchBase searchPage;
    public final TextView clearButton;
    public final EditText searchInput;

    public FriendSearchClearClickListener(FriendSearchBase searchPage, TextView clearButton, EditText searchInput) {
        this.searchPage = searchPage;
        this.clearButton = clearButton;
        this.searchInput = searchInput;
    }

    @Override
    public final void onClick(View view) {
        searchPage.clearResults();
        clearButton.setVisibility(View.GONE);
        searchInput.setText("");
        searchInput.clearFocus();
        InputMethodManager inputMethodManager = searchPage.inputMethodManager;
        // inputMethodManager is only set in onViewReady, so it can still be null here.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(searchInput.getApplicationWindowToken(), 0);
        }
    }
}
