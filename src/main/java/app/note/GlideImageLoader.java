package app.note;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.photo.PhotoImageLoader;

import com.bumptech.glide.Glide;

/**
 * Image loader handed to the album picker by NoteEditItemClickListener.
 */
public class GlideImageLoader implements PhotoImageLoader {

    public void loadImage(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {
        Glide.with(context).load(uri).into(imageView);
    }

    public void loadBitmap(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {
        Glide.with(context).load(uri).asBitmap().into(imageView);
    }

    /**
     * Shared instance, created on first use by NoteEditItemClickListener and null until then.
     */
    public static GlideImageLoader instance;
}
