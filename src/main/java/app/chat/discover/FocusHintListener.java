/*
 * This focus listener serves a friend search box and first reports the focus change to the search
 * page. While focused, it shows the results list, the hint and white text. On losing focus it
 * hides the list and switches the text color back. The hint view is left visible after focus is
 * lost.
 */
package app.chat.discover;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.prirenia.iimm.chat.R;

public final class FocusHintListener implements View.OnFocusChangeListener {
    public final BaseFriendSearchFragment searchPage;
    public final EditText searchInput;
    public final TextView hintView;

    public FocusHintListener(BaseFriendSearchFragment searchPage, EditText searchInput, TextView hintView) {
        this.searchPage = searchPage;
        this.searchInput = searchInput;
        this.hintView = hintView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        searchPage.onSearchDone(hasFocus);
        if (hasFocus) {
            searchPage.recyclerView.setVisibility(View.VISIBLE);
            searchInput.setTextColor(searchPage.getResources().getColor(R.color.colorWhite));
            hintView.setVisibility(View.VISIBLE);
        } else {
            searchPage.recyclerView.setVisibility(View.GONE);
            searchInput.setTextColor(searchPage.getResources().getColor(R.color.color_root_bg));
        }
    }
}
