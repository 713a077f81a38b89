/*
 * Opens the circle's "more" popup below the clicked view, creating a new CirclePopupMenu on each
 * click and storing it on the activity.
 */
package app.circle.business;

import android.view.View;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;

public final class MorePopupClickListener implements View.OnClickListener {
    public final BusinessCircleActivityNew activity;

    @Override
    public final void onClick(View view) {
        activity.popupMenu = new CirclePopupMenu(activity, activity.menuClickListener);
        // measure(0, 0) measures with UNSPECIFIED specs, so the content's width is known before
        // the popup is shown.
        activity.popupMenu.getContentView().measure(0, 0);
        // The x offset puts the popup's right edge 40 px right of the anchor's centre; for
        // example, a width of 300 and an anchor of 100 give x = -(300 - 50 - 40) = -210.
        activity.popupMenu.showAsDropDown(view, -(activity.popupMenu.getContentView().getMeasuredWidth() - (view.getWidth() / 2) - 40), 10);
    }

    public MorePopupClickListener(BusinessCircleActivityNew ctx) {
        this.activity = ctx;
    }
}
