/*
 * Background QR decode for a ChatOverviewFileTarget. It loads the file as a Bitmap with
 * AlbumLauncher.loadBitmap, using the weak target's referent as the Context, and decodes it. It
 * then posts the Result, with the same target and file, to QrTargetResultCallback, which retries
 * if nothing was found.
 */
package app.chat.callbacks;

import android.content.Context;
import android.net.Uri;

import com.google.zxing.Result;

import java.io.File;
import java.io.FileNotFoundException;

import org.prirenia.iimm.chat.ui.message.ChatOverviewFileTarget;

import app.scan.AlbumLauncher;
import app.util.AsyncRunner;

public final class QrTargetDecodeCallback implements AsyncRunner.ResultCallback {
    public final ChatOverviewFileTarget target;
    public final File file;

    public QrTargetDecodeCallback(ChatOverviewFileTarget target, File file) {
        this.target = target;
        this.file = file;
    }

    @Override
    public final void apply(Object value) throws FileNotFoundException {
        AsyncRunner.WeakTarget weakTarget = (AsyncRunner.WeakTarget) value;
        Uri uri = Uri.fromFile(file);
        Result result = AlbumLauncher.decodeQr(AlbumLauncher.loadBitmap((Context) weakTarget.get(), uri));
        weakTarget.applyNow(new QrTargetResultCallback(target, result, file));
    }
}
