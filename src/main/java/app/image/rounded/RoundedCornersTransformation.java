/*
 * Glide transformation that center-crops an image to the requested size and then redraws it with
 * rounded corners. The parent class crops first. Its result is painted through a bitmap shader
 * into a same-sized ARGB_8888 bitmap, taken from Glide's pool or newly allocated. A rounded
 * rectangle covering that whole bitmap is then drawn, which cuts the corners away.
 */
package app.image.rounded;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Glide 圆角图片处理
 */
public class RoundedCornersTransformation extends CenterCrop {

    // 圆角的宽度
    public static float mCornerRadius = 0f;

    public RoundedCornersTransformation(Context context, int cornerRadius) {
        super(context);
        final float density = Resources.getSystem().getDisplayMetrics().density;
        // Converts dp to pixels with the system density, so 8 at density 3.0 gives 24 pixels. The
        // field is static, so the radius from the most recently constructed instance is the one
        // every instance draws with.
        mCornerRadius = density * cornerRadius;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeigth) {
        Bitmap output = null;
        // If the crop yields null, no output bitmap is made and null is returned.
        Bitmap bitmap = super.transform(pool,toTransform, outWidth, outHeigth);
        if (bitmap != null) {
            // The output matches the cropped bitmap's size; a fresh bitmap is allocated when the
            // pool supplies none.
            output = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            if (output == null) {
                output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            // The shader maps the cropped pixels one to one onto the output, because the shape
            // drawn never leaves the bitmap's bounds.
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);
            // 未设置描边颜色，不进行描边
            String colorStr = null;
            if (!TextUtils.isEmpty(colorStr)) {
                Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                int clr = Color.parseColor(colorStr);
                borderPaint.setColor(clr);
                borderPaint.setStyle(Paint.Style.STROKE);
                borderPaint.setStrokeWidth(0f);

                final float width = bitmap.getWidth();
                final float height = bitmap.getHeight();
                Path path = new Path();
                float[] radius = new float[8];
                float lw = 0f / 2;
                // 四个角都为圆角
                int corner = 0xf;
                for (int i = 3; i >= 0; i--) {
                    int c = corner & 0x1;
                    radius[2 * i + 1] = c > 0 ? mCornerRadius : 0f;
                    radius[2 * i] = c > 0 ? mCornerRadius : 0f;
                    corner >>= 1;
                }
                path.addRoundRect(new RectF(0 + lw, 0 + lw, width - lw, height - lw), radius, Path.Direction.CW);
                canvas.drawPath(path, paint);
                canvas.drawPath(path, borderPaint);
            } else {
                // Fills the whole bitmap area through the shader with equal x and y radii, so
                // every corner becomes a circular arc of mCornerRadius pixels.
                canvas.drawRoundRect(new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight()),
                        mCornerRadius, mCornerRadius, paint);
            }
        }
        return output;
    }
}
