package org.prirenia.iimm.chat.view.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import org.prirenia.iimm.chat.view.photopicker.PhotoPreviewActivity;

/**
 * Opens the photo preview; the pictures go under "extra_photos", the first shown under
 * "extra_current_item".
 */
public class PhotoPreviewIntent extends Intent {
    public PhotoPreviewIntent(Context context) {
        super(context, PhotoPreviewActivity.class);
    }
}
