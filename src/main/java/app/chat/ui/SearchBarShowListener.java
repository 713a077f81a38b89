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
      SearchBarView view = this.searchBar;
      view.textMode = 1;
      view.invalidate();
   }

   public SearchBarShowListener(SearchBarView searchBar) {
      this.searchBar = searchBar;
   }
}
