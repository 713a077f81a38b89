/*
 * Background step that decodes a QR code from an image file. It loads the file as a bitmap using
 * the weak target's context and decodes it. The decode result and the file are then posted to
 * QrFileDecodeCallback through applyNow.
 */
package app.chat.callbacks;

import android.content.Context;
import android.net.Uri;

import com.google.zxing.Result;

import java.io.File;
import java.io.FileNotFoundException;

import app.scan.AlbumLauncher;

import app.util.AsyncRunner;

import org.prirenia.iimm.chat.ui.message.ChatOverviewActivity;

public final class QrDecodeAction implements AsyncRunner.ResultCallback {
    public final ChatOverviewActivity activity;
    public final File file;

    public QrDecodeAction(ChatOverviewActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final void apply(Object arg) throws FileNotFoundException {

        AsyncRunner.WeakTarget target = (AsyncRunner.WeakTarget) arg;
        Uri uri = Uri.fromFile(file);
        Result r = AlbumLauncher.decodeQr(AlbumLauncher.loadBitmap((Context) target.get(), uri));
        target.applyNow(new QrFileDecodeCallback(activity, r, file));
    }
}
