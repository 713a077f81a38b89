/*
 * Image span that loads a drawable by resource id on each getDrawable call and sets its bounds to
 * an 18 dp square using ChatUtils.dpToPx. If loading throws, null is returned.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import app.chat.util.ChatUtils;

public class ResourceIconSpan extends DynamicDrawableSpan {
    public Context context;
    public int resId;

    public ResourceIconSpan(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    @Override
    public Drawable getDrawable() {
        Drawable drawable = null;
        try {
            drawable = context.getResources().getDrawable(resId);
            drawable.setBounds(0, 0, ChatUtils.dpToPx(context, 18.0F), ChatUtils.dpToPx(context, 18.0F));
        } catch (Exception e) {
        }
        return drawable;
    }
}
