/*
 * Cancel handler for the message search box that hides the clear button, empties the text, hides
 * the soft keyboard and drops focus.
 */
package app.chat.discover;

import android.view.View;

public final class SearchCancelClickListener implements View.OnClickListener {
    public final MessageSearchFragment fragment;

    public SearchCancelClickListener(MessageSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // When no input method manager was obtained, none of the steps run, not even the text
        // reset.
        if (fragment.inputMethodManager != null) {
            fragment.clearButton.setVisibility(View.GONE);
            fragment.searchEdit.setText(null);
            fragment.inputMethodManager.hideSoftInputFromWindow(
                    fragment.searchEdit.getApplicationWindowToken(),
                    0);
            fragment.searchEdit.clearFocus();
        }
    }
}
