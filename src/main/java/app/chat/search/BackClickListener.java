/*
 * Click handler that closes the given SearchAllActivity through finish(), whichever view was
 * clicked.
 */
package app.chat.search;

import android.view.View;

import org.prirenia.iimm.chat.search.SearchAllActivity;

public class BackClickListener implements View.OnClickListener {
    public final SearchAllActivity activity;

    public BackClickListener(SearchAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
