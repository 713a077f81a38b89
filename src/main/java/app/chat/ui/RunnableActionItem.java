package app.chat.ui;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * One action entry, holding an icon resource id, a title resource id and the Runnable it carries.
 */
public class RunnableActionItem {
    @DrawableRes
    public int iconRes;

    @StringRes
    public int titleRes;

    public Runnable action;

    public RunnableActionItem(int resId, int strId, Runnable runnable){
        this.iconRes = resId;
        this.titleRes = strId;
        this.action = runnable;
    }
}
