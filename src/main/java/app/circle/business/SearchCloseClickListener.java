/*
 * Click handler that finishes the business-circle search activity it holds, closing the search
 * screen.
 */
package app.circle.business;

import android.view.View;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleSearchActivity;

public class SearchCloseClickListener implements View.OnClickListener {
    public final BusinessCircleSearchActivity activity;

    public SearchCloseClickListener(BusinessCircleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
