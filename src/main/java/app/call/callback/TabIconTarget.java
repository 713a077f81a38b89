package app.call.callback;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import org.prirenia.iimm.chat.ui.MainActivity;

public class TabIconTarget extends SimpleTarget {
    public final int iconSize;
    public final MainActivity activity;

    /**
     * width and height are the load size, and iconSize is the drawable bounds. The tab
     * listener passes 23dp for all three.
     */
    public TabIconTarget(MainActivity activity, int width, int height, int iconSize) {
        super(width, height);
        this.activity = activity;
        this.iconSize = iconSize;
    }

    @Override
    public void onResourceReady(Object obj, GlideAnimation glideAnimation) {
        // setCompoundDrawables draws nothing without bounds, so they are set before the icon goes
        // on top of the button.
        Drawable drawable = (GlideDrawable) obj;
        drawable.setBounds(0, 0, this.iconSize, this.iconSize);
        this.activity.imageTabButton.setCompoundDrawables(null, drawable, null, null);
    }
}
