/*
 * Adapts Glide to the photo picker's image-engine interface. Both methods load a Uri straight into
 * an ImageView, and the second decodes it as a still bitmap.
 */
package app.note;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.huantansheng.easyphotos.engine.ImageEngine;

import com.bumptech.glide.Glide;

public class GlideImageLoader implements ImageEngine {

    public void loadPhoto(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {
        Glide.with(context).load(uri).into(imageView);
    }

    public void loadGifAsBitmap(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {
        Glide.with(context).load(uri).asBitmap().into(imageView);
    }

    /**
     * Shared engine that NoteEditItemClickListener creates lazily on first use; it stays null
     * until then.
     */
    public static GlideImageLoader instance;
}
