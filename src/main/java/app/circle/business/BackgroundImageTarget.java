/*
 * Glide target for a background image load: a failed load asks the activity to show its default
 * background, and a successful load puts the drawable into the activity's avatarView.
 */
package app.circle.business;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;

public class BackgroundImageTarget extends SimpleTarget {
    public final BusinessCircleActivityNew activity;

    public BackgroundImageTarget(BusinessCircleActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errDrawable) {
        // 加载背景失败
        activity.showDefaultBackground();
    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
        // This SimpleTarget is raw, so the resource arrives as Object and is cast here; a resource
        // of any other type would throw ClassCastException.
        GlideDrawable glideDrawable = (GlideDrawable) resource;
        activity.avatarView.setImageDrawable(glideDrawable);
    }
}
