/*
 * Opens the single-image preview screen for one note image. The stored URL goes in the "image_uri"
 * extra, and the activity is started from the adapter's context.
 */
package app.note;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.ui.tool.SingleImagePreviewActivity;

public final class ImagePreviewClickListener implements View.OnClickListener {
    public final NoteAdapter adapter;
    public final String imageUrl;

    public ImagePreviewClickListener(NoteAdapter adapter, String imageUrl) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onClick(View v) {

        Intent intent = new Intent(this.adapter.getContext(), SingleImagePreviewActivity.class);
        intent.putExtra("image_uri", this.imageUrl);
        this.adapter.getContext().startActivity(intent);
    }
}
