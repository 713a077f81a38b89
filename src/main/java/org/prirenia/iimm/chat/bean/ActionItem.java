/*
 * Holds the title, optional icon and selected flag for one menu action, with constructors that
 * take the title and icon as resource IDs or as ready values.
 */
package org.prirenia.iimm.chat.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ActionItem {
    public CharSequence mTitle;
    public Drawable mDrawable;
    public boolean mSelected;

    /**
     * Both the title and the drawable are resolved from resources right away.
     */
    public ActionItem(Context context, int titleId, int drawableId) {
        mTitle = context.getResources().getText(titleId);
        mDrawable = context.getResources().getDrawable(drawableId);
    }

    public ActionItem(Context context, CharSequence titleId, int drawableId) {
        mTitle = titleId;
        mDrawable = context.getResources().getDrawable(drawableId);
    }

    public ActionItem(Drawable drawable, CharSequence titleId) {
        mDrawable = drawable;
        mTitle = titleId;
    }

    /**
     * Title-only item: the drawable stays null, so any code that shows it has to handle a missing
     * icon.
     */
    public ActionItem(CharSequence titleId) {
        mDrawable = null;
        mTitle = titleId;
    }

    public void setItemTv(CharSequence title) {
        mTitle = title;
    }

    public boolean isSelected() {
        return mSelected;
    }

    /**
     * Only changes the flag; nothing here redraws a view.
     */
    public void setSelected(boolean selected) {
        this.mSelected = selected;
    }
}
