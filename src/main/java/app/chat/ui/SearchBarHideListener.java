/*
 * Animator listener that sets the search bar's textMode to 8 when its animation starts and to 4
 * when it ends. Unlike the show listener, it does not invalidate the view afterwards.
 */
package app.chat.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.prirenia.iimm.chat.view.SearchBarView;

public class SearchBarHideListener extends AnimatorListenerAdapter {
    public final SearchBarView searchBar;

    public SearchBarHideListener(SearchBarView searchBar) {
        super();
        this.searchBar = searchBar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        searchBar.textMode = 8;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        searchBar.textMode = 4;
    }
}
