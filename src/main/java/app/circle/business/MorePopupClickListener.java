package app.circle.business;

import android.view.View;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivity;

public final class MorePopupClickListener implements View.OnClickListener {
    public final BusinessCircleActivity activity;

    @Override
    public final void onClick(View view) {
        activity.popupWindow = new CirclePopupMenu(activity, activity.popupListener);
        // measure(0, 0) measures with unspecified size, so getMeasuredWidth has a value before the
        // popup is shown.
        activity.popupWindow.getContentView().measure(0, 0);
        // Width 300 and anchor width 100 give x = -(300 - 50 - 40) = -210. The popup's right edge
        // then sits 40 px right of the anchor's centre, 10 px below it.
        activity.popupWindow.showAsDropDown(view, -(activity.popupWindow.getContentView().getMeasuredWidth() - (view.getWidth() / 2) - 40), 10);
    }

    public MorePopupClickListener(BusinessCircleActivity ctx) {
        this.activity = ctx;
    }
}
