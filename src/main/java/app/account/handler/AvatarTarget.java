/*
 * Glide target that receives a loaded image for a SwitchLoginActivity and places it in that
 * activity's image-code view, or shows a short toast when loading fails.
 */
package app.account.handler;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.util.ToastUtils;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.account.SwitchLoginActivity;

public class AvatarTarget extends SimpleTarget {
    public final SwitchLoginActivity activity;

    public AvatarTarget(SwitchLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        ToastUtils.showShortResToastAgain(R.string.tip_image_code_load_failed);
    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
        // The cast assumes the request decodes a Bitmap; any other resource type would throw
        // ClassCastException here.
        Bitmap bitmap = (Bitmap) resource;
        this.activity.imageCodeView.setImageBitmap(bitmap);
    }
}
