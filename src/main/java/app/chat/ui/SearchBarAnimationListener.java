/*
 * On each animation frame, stores the animator's current value as the search bar's barWidth and
 * invalidates the bar so it redraws at that width.
 */
package app.chat.ui;

import android.animation.ValueAnimator;

import org.prirenia.iimm.chat.view.SearchBarView;

/**
 * 搜索框动画监听器
 */
public class SearchBarAnimationListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    public final SearchBarView searchBar;

    public SearchBarAnimationListener(SearchBarView searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator producing Integer values, such as ValueAnimator.ofInt.
        searchBar.barWidth = (Integer) animation.getAnimatedValue();
        searchBar.invalidate();
    }
}
