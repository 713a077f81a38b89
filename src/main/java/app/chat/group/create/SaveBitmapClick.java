/*
 * Saves a QR image with the user's avatar drawn at its center to a file and refreshes the gallery
 * with its path. The QR bitmap is decoded in two passes: a bounds-only pass to pick a power-of-two
 * sample size, then the real decode. When the head image has a source bitmap, that bitmap is
 * scaled to a fifth of the QR width and drawn centered on a copy of the QR; otherwise the QR is
 * saved as decoded.
 */
package app.chat.group.create;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;

import com.makeramen.roundedimageview.RoundedDrawable;

import app.util.FileUtils;
import app.util.ToastUtils;

public final class SaveBitmapClick implements View.OnClickListener {

    public final QrCodeDialog owner;

    public SaveBitmapClick(QrCodeDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(View v) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        int ratio = 1;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile("", options);
        int sw = options.outWidth;
        int sh = options.outHeight;
        int sizeMb = sw * sh * 4 / 1024 / 1024;
        int ITEM_SIZE = 100;
        // Example: an 800x800 source has halves of 400; the ratio doubles 1, 2, 4, 8 and stops
        // once 400/8 = 50 is under 100, so the decode comes out at 100x100.
        if (sh > ITEM_SIZE || sw > ITEM_SIZE) {
            int halfHeight = sh / 2;
            int halfWidth = sw / 2;
            while ((halfHeight / ratio >= ITEM_SIZE) && (halfWidth / ratio >= ITEM_SIZE)) {
                ratio = ratio * 2;
            }
        }
        options.inSampleSize = ratio;
        options.inJustDecodeBounds = false;
        Bitmap qrCodeTmp = BitmapFactory.decodeFile("", options);
        qrCodeTmp.getWidth();
        qrCodeTmp.getHeight();
        int scaledSizeMb = qrCodeTmp.getWidth() * qrCodeTmp.getHeight() * 4 / 1024 / 1024;
        // The head image's drawable must be a RoundedDrawable, or this cast throws.
        RoundedDrawable coordinatorLayoutState = (RoundedDrawable) this.owner.headView.getHeadImage().getDrawable();
        Bitmap photo = coordinatorLayoutState.getSourceBitmap();
        Bitmap bitmap = qrCodeTmp;
        if (photo != null) {
            int qrWidth = qrCodeTmp.getWidth();//二维码的宽
            int qrHeight = qrCodeTmp.getHeight();//二维码的高

            int photoWidth = photo.getWidth();//头像的宽
            int photoHeight = photo.getHeight();//头像的高

            if (qrWidth != 0 && qrHeight != 0) {
                if (photoWidth != 0 && photoHeight != 0) {
                    // Example: a 500-wide QR and a 250-wide photo give 500 / 5 / 250 = 0.4, so the
                    // photo is drawn 100 pixels wide.
                    float scaleSize = 1.0f;
                    //计算缩放比例
                    scaleSize *= (qrWidth * 1.0F) / 5F;
                    scaleSize /= photoWidth;

                    Bitmap target = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);//创建一个模板
                    try {
                        Canvas canvas = new Canvas(target);
                        canvas.drawBitmap(qrCodeTmp, 0, 0, null);
                        // Scaling about the QR center keeps the centered photo centered: with the
                        // numbers above, the photo at 125..375 maps to 200..300.
                        canvas.scale(scaleSize, scaleSize, (qrWidth) / 2, (qrHeight) / 2);
                        canvas.drawBitmap(photo, (qrWidth - photoWidth) / 2, (qrHeight - photoHeight) / 2, null);

                        canvas.save();
                        canvas.restore();
                        bitmap = target;
                    } catch (Exception e) {
                        e.getStackTrace();
                        bitmap = null;
                    }
                }
            } else {
                // A zero-size QR leaves bitmap null, just as a failed draw above does.
                bitmap = null;
            }
        }

        String path = FileUtils.saveBitmapToFile(bitmap);
        FileUtils.refreshGallery(this.owner.getContext(), path);
        // The toast shows only when saving produced a non-empty path.
        if (!TextUtils.isEmpty(path)) {
            this.owner.getContext();
            ToastUtils.showLongToast("保存成功！");
        }

    }
}
