/*
 * Glide target that puts the loaded avatar drawable into the activity's avatar image view. When
 * the load fails, it falls back to a name-based avatar built from the activity's nickname and user
 * id.
 */
package app.circle.business;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import app.chat.media.AvatarLoader;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;

public class AvatarTarget extends SimpleTarget {
    public final BusinessCircleActivityNew activity;

    public AvatarTarget(BusinessCircleActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable drawable) {
        AvatarLoader.getInstance()
                .loadNamedAvatar(activity.nickName, activity.userId, activity.avatarImage, false);
    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation animation) {
        // The cast assumes the request was loaded as a GlideDrawable; any other resource type
        // throws a ClassCastException here.
        activity.avatarImage.setImageDrawable((GlideDrawable) resource);
    }
}
