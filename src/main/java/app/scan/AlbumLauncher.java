package app.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** Reads a QR code out of an image (a picked or a downloaded file). */
public class AlbumLauncher {

    /** The image at the uri, or null when it is no image. */
    public static Bitmap loadBitmap(Context context, Uri uri) throws FileNotFoundException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            return null;
        }
    }

    /** The QR code in the bitmap, or null when it holds none. */
    public static Result decodeQr(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))));
        } catch (Exception e) {
            return null;
        }
    }
}
