/*
 * Saves a snapshot of the QR code screen and registers it with the gallery. On click it copies the
 * decor view's drawing cache into a standalone bitmap. It writes that bitmap as a quality-100 JPEG
 * into an "image" folder under external storage, inserts the file into MediaStore and broadcasts a
 * media-scanner request for the file URI. A failed capture or write shows the save_fail toast and
 * returns early.
 */
package app.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.util.ToastUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.other.QRcodeActivity;

public class QrSaveListener implements View.OnClickListener {
    public final QRcodeActivity activity;

    public QrSaveListener(QRcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int i = QRcodeActivity.mode;
        final Context context = activity.context;
        // capture the whole window through the drawing cache
        View decorView = activity.getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        Bitmap drawingCache = decorView.getDrawingCache();
        // createBitmap copies the cache, so the image stays valid after destroyDrawingCache on the
        // next line. A null cache means nothing could be captured.
        Bitmap buildBitmap = drawingCache == null ? null : Bitmap.createBitmap(drawingCache);
        decorView.destroyDrawingCache();
        decorView.setDrawingCacheEnabled(false);
        if (buildBitmap == null) {
            ToastUtils.showShortToast(context.getString(R.string.save_fail));
            return;
        }
        File file = new File(Environment.getExternalStorageDirectory(), "image");
        if (!file.exists()) {
            file.mkdir();
        }
        String fileName = TextHelper.buildTimestamp(new StringBuilder(), ".jpg");
        File imageFile = new File(file, fileName);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(imageFile);
            buildBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortToast(context.getString(R.string.save_fail));
            return;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        try {
            // insertImage adds the file to the MediaStore image collection under fileName as its
            // title. The success toast appears only if this call does not throw.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), imageFile.getAbsolutePath(), fileName, null);
            Toast.makeText(context, R.string.act_qrcode_save_success, Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The scan broadcast is sent even when insertImage threw FileNotFoundException.
        context.sendBroadcast(new Intent("android.intent.action" +
                ".MEDIA_SCANNER_SCAN_FILE", Uri.parse(TextHelper.newBuilderWithString("file://").append(imageFile.getAbsolutePath()).toString())));
    }
}
