package org.prirenia.iimm.chat.bean;

import android.graphics.Bitmap;

import java.io.File;

/**
 * An image to be shared (EventBus): the bitmap and the file it was saved to.
 */
public class EventShareImg {
    public final Bitmap bitmap;
    public final File file;

    public EventShareImg(Bitmap bitmap, File file) {
        this.bitmap = bitmap;
        this.file = file;
    }
}
