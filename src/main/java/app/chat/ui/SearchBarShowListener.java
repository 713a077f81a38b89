/*
 * Animator listener that sets the search bar's textMode to 8 when its animation starts and to 1
 * when it ends.
 */
package app.chat.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.prirenia.iimm.chat.view.SearchBarView;

public class SearchBarShowListener extends AnimatorListenerAdapter {
   public final SearchBarView searchBar;

   @Override
   public void onAnimationStart(Animator animator) {
      this.searchBar.textMode = 8;
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      this.searchBar.textMode = 1;
      // Forces a redraw so the bar is drawn again with the final mode.
      this.searchBar.invalidate();
   }

   public SearchBarShowListener(SearchBarView searchBar) {
      this.searchBar = searchBar;
   }
}
