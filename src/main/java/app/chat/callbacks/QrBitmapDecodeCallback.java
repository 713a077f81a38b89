/*
 * Background QR decode that reads the file through MediaStore as a Bitmap, decodes it, and passes
 * the Result to QrResultCallback through the weak target. QrFileDecodeCallback and
 * QrTargetResultCallback start it when their first decode found no text. QrResultCallback then
 * ends the chain with either a scan or a toast.
 */
package app.chat.callbacks;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.zxing.Result;

import java.io.File;
import java.io.IOException;

import org.prirenia.iimm.chat.ui.message.ChatOverviewActivity;

import app.scan.AlbumLauncher;
import app.util.AsyncRunner;

public final class QrBitmapDecodeCallback implements AsyncRunner.ResultCallback {
    public final ChatOverviewActivity activity;
    public final File file;

    public QrBitmapDecodeCallback(ChatOverviewActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final void apply(Object weakTarget) {
        AsyncRunner.WeakTarget target = (AsyncRunner.WeakTarget) weakTarget;
        Uri uri = Uri.fromFile(file);
        // The weak target's referent is used as the Context for the content resolver.
        ContentResolver contentResolver = ((Context) target.get()).getContentResolver();
        Bitmap bitmap;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri);
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure leaves bitmap null, and that null is still passed to decodeQr.
            bitmap = null;
        }
        Result result = AlbumLauncher.decodeQr(bitmap);
        target.applyNow(new QrResultCallback(activity, result));
    }
}
