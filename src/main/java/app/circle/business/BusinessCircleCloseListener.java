/*
 * Click handler that finishes the business-circle activity it was built with, closing that screen
 * from any view it is attached to.
 */
package app.circle.business;

import android.view.View;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;

public final class BusinessCircleCloseListener implements View.OnClickListener {
    public final BusinessCircleActivityNew activity;

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    public BusinessCircleCloseListener(BusinessCircleActivityNew ctx) {
        this.activity = ctx;
    }
}
