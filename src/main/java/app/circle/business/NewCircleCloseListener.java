/*
 * Click handler that finishes the business-circle activity it holds, closing that screen from the
 * view it is attached to.
 */
package app.circle.business;

import android.view.View;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;

public final class NewCircleCloseListener implements View.OnClickListener {
    public final BusinessCircleActivityNew activity;


    @Override
    public final void onClick(View view) {
        activity.finish();
    }

    public NewCircleCloseListener(BusinessCircleActivityNew activity) {
        this.activity = activity;
    }
}
