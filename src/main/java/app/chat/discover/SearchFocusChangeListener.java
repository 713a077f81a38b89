/*
 * Focus listener for the message search box that switches the text color between the focused and
 * normal colors.
 */
package app.chat.discover;

import android.view.View;
import org.prirenia.iimm.chat.R;

public final class SearchFocusChangeListener implements View.OnFocusChangeListener {
    public final MessageSearchFragment fragment;

    public SearchFocusChangeListener(MessageSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            fragment.searchEdit.setTextColor(fragment.getResources().getColor(R.color.search_text_focused));
            // The clear button is shown on gaining focus but is not hidden on losing it;
            // SearchCancelClickListener hides it.
            fragment.clearButton.setVisibility(View.VISIBLE);
            return;
        }
        fragment.searchEdit.setTextColor(fragment.getResources().getColor(R.color.search_text_normal));
    }
}
