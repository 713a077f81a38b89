/*
 * Sets a prepared bitmap on an ImageView when an AsyncRunner result arrives, ignoring the result
 * value.
 */
package app.chat.media;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.util.AsyncRunner;

import org.prirenia.iimm.chat.R;

public final class TaggedBitmapSetter implements AsyncRunner.ResultCallback {
    public final ImageView imageView;
    public final Bitmap bitmap;
    public final String url;

    public TaggedBitmapSetter(ImageView tagView, String url, Bitmap bitmap) {
        this.imageView = tagView;
        this.url = url;
        this.bitmap = bitmap;
    }

    @Override
    public final void apply(Object value) {
        // Compares the view's error-url tag with this url by reference, so the bitmap is applied
        // only while the view still carries this same String instance; a view retagged with
        // another url keeps its current image.
        if (this.imageView.getTag(R.id.tag_image_error_url) == this.url) {
            this.imageView.setImageBitmap(this.bitmap);
        }
    }
}
