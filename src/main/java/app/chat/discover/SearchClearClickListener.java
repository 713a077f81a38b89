/*
 * Debounced clear handler for the contacts search box. It hides the cancel button, empties the
 * text and drops focus, then hides the soft keyboard if an input method manager is available.
 */
package app.chat.discover;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.chat.ui.DebouncedClickListener;

public class SearchClearClickListener extends DebouncedClickListener {
    public final ContactsFragment fragment;

    public SearchClearClickListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View view) {
        this.fragment.cancelButton.setVisibility(View.GONE);
        this.fragment.searchEdit.setText("");
        this.fragment.searchEdit.clearFocus();
        // Only hiding the keyboard depends on the manager; the text reset above runs either way.
        if (this.fragment.inputMethodManager != null) {
            InputMethodManager inputMethodManager = this.fragment.inputMethodManager;
            inputMethodManager.hideSoftInputFromWindow(
                    this.fragment.searchEdit.getApplicationWindowToken(),
                    0);
        }
    }
}
