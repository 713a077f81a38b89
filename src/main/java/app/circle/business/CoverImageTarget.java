/*
 * Glide target for the cover image. A successful load puts the drawable into the activity's
 * avatarView. A failed load falls back to AvatarLoader, which draws the current user's named
 * avatar into that same view.
 */
package app.circle.business;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import app.chat.media.AvatarLoader;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;

public class CoverImageTarget extends SimpleTarget {
    public final BusinessCircleActivityNew activity;

    public CoverImageTarget(BusinessCircleActivityNew ctx) {
        this.activity = ctx;
    }


    @Override
    public void onLoadFailed(Exception e, Drawable errDrawable) {
        // 加载失败时改为加载头像
        AvatarLoader.getInstance().loadNamedAvatar(this.activity.nickName, this.activity.currentUserId, this.activity.avatarView, false);
    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
        // The raw SimpleTarget delivers Object, so the resource is cast; any other type would
        // throw ClassCastException.
        GlideDrawable glideDrawable = (GlideDrawable) resource;
        activity.avatarView.setImageDrawable(glideDrawable);
    }
}
