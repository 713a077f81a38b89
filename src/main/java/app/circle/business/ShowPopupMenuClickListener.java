/*
 * Click handler that builds a new CirclePopupMenu on every click, keeps it in activity.popupMenu,
 * and shows it below the clicked view.
 */
package app.circle.business;

import android.view.View;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;

public final class ShowPopupMenuClickListener implements View.OnClickListener {
    public final BusinessCircleActivityNew activity;

    public ShowPopupMenuClickListener(BusinessCircleActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.popupMenu = new CirclePopupMenu(activity, activity.menuClickListener);
        activity.popupMenu.getContentView().measure(0, 0);
        // measure(0, 0) above supplies the menu's width before it is shown. The x offset puts the
        // menu's right edge 40px right of the view's centre. For example, with a 300px menu and a
        // 100px view, x = -(300 - 50 - 40) = -210, and the menu sits 10px below the view.
        activity.popupMenu.showAsDropDown(view,
                -(activity.popupMenu.getContentView().getMeasuredWidth() - view.getWidth() / 2 - 40), 10);
    }
}
