/*
 * Saves the dialog's QR bitmap to a file, refreshes the gallery, and posts an EventShareImg with
 * the bitmap and the file on the default EventBus, leaving the sharing itself to whoever
 * subscribes.
 */
package app.chat.group.create;

import android.graphics.Bitmap;
import android.view.View;

import de.greenrobot.event.EventBus;

import java.io.File;

import app.util.FileUtils;

import org.prirenia.iimm.chat.bean.EventShareImg;

public final class ShareImageEventClick implements View.OnClickListener {
    public final QrCodeDialog owner;

    public ShareImageEventClick(QrCodeDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        Bitmap bitmap = this.owner.getQrBitmap();
        String path = FileUtils.saveBitmapToFile(this.owner.getQrBitmap());
        File zxings = new File(path);
        FileUtils.refreshGallery(owner.getContext(), path);
        // Subscribers receive both the in-memory bitmap and the saved file.
        EventBus.getDefault().post(new EventShareImg(bitmap, zxings));
        System.out.print("-------44-------");
    }
}
