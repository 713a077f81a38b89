/*
 * Opens a CirclePopupMenu built from the DiscoverFragment's menuItems as a drop-down anchored to
 * the clicked view, replacing any earlier menu stored in fragment.popupMenu.
 */
package app.chat.discover;

import android.view.View;
import android.widget.PopupWindow;

import java.util.Objects;

import app.circle.business.CirclePopupMenu;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.fragment.DiscoverFragment;

public final class ShowPopupClickListener implements View.OnClickListener {
    public final DiscoverFragment fragment;

    public ShowPopupClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(fragment);
        fragment.popupMenu = new CirclePopupMenu(fragment.getActivity(), fragment.menuItems);
        // Measuring with 0 specs, which means unspecified, gives the content its natural width,
        // which the offset below relies on.
        fragment.popupMenu.getContentView().measure(0, 0);
        PopupWindow popupMenu = fragment.popupMenu;
        // With a 300px menu and a 100px view, x is -(300 - 50 - 40) = -210, so the menu's right
        // edge ends 40px past the view's centre, 10px below it.
        popupMenu.showAsDropDown(v, -(popupMenu.getContentView().getMeasuredWidth() - v.getWidth() / 2 - 40), 10);
        fragment.popupMenu.setBackgroundDrawable(fragment.getContext().getDrawable(R.drawable.popup_bg_left));
    }
}
