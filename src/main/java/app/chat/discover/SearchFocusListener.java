/*
 * This focus listener serves a FriendSearchBase search box and passes the focus state to
 * setFocusState. While focused, it shows the result list, the hint and white text. On losing focus
 * it hides the list and restores the text color. The hint view stays visible after focus leaves.
 */
package app.chat.discover;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.prirenia.iimm.chat.R;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final FriendSearchBase searchPage;
    public final EditText searchInput;
    public final TextView hintView;

    public SearchFocusListener(FriendSearchBase searchPage, EditText searchInput, TextView hintView) {
        this.searchPage = searchPage;
        this.searchInput = searchInput;
        this.hintView = hintView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        searchPage.setFocusState(hasFocus);
        if (hasFocus) {
            searchPage.resultList.setVisibility(View.VISIBLE);
            searchInput.setTextColor(searchPage.getResources().getColor(R.color.colorWhite));
            hintView.setVisibility(View.VISIBLE);
        } else {
            searchPage.resultList.setVisibility(View.GONE);
            searchInput.setTextColor(searchPage.getResources().getColor(R.color.color_root_bg));
        }
    }
}
