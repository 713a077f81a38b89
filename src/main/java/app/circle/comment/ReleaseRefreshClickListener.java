/*
 * Click handler that calls ReleasexActivity.refresh, whichever view was clicked.
 */
package app.circle.comment;

import android.view.View;

import org.prirenia.iimm.chat.ui.trill.ReleasexActivity;

public class ReleaseRefreshClickListener implements View.OnClickListener {
    private final ReleasexActivity activity;

    public ReleaseRefreshClickListener(ReleasexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refresh();
    }
}
