/*
 * This is the clear button for the friend search box. It tells the search page a new search is
 * starting, hides the hint, and empties and unfocuses the input. It then closes the soft keyboard.
 */
package app.chat.discover;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public final class ClearInputClickListener implements View.OnClickListener {
    public final BaseFriendSearchFragment searchPage;
    public final TextView hintView;
    public final EditText searchInput;

    public ClearInputClickListener(BaseFriendSearchFragment searchPage, TextView hintView, EditText searchInput) {
        this.searchPage = searchPage;
        this.hintView = hintView;
        this.searchInput = searchInput;
    }

    @Override
    public final void onClick(View view) {
        searchPage.onSearchStarted();
        hintView.setVisibility(View.GONE);
        searchInput.setText("");
        searchInput.clearFocus();
        InputMethodManager inputMethodManager = searchPage.inputMethodManager;
        // The page's inputMethodManager may be null, and in that case the keyboard is left as it
        // is.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(searchInput.getApplicationWindowToken(), 0);
        }
    }
}
