/*
 * Renders an avatar bitmap of width by height. It draws a circle, rectangle or rounded-rectangle
 * path as a mask and fills it with textColor. When the single entry in images is a String, it also
 * draws the last two characters of that text centred on the bitmap. setSize must supply positive
 * values and images must be assigned before createBitmap: the size fields start at zero, and
 * Bitmap.createBitmap throws for a zero size.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import java.util.List;

import org.prirenia.iimm.chat.R;

public class AvatarDrawer {
    public Context context;
    public int height;
    public List<Object> images;
    /**
     * Any value other than 17, 34 or 51 leaves the path empty, so the SRC_IN fill has nothing to
     * cover and only the text appears.
     */
    public int shape = 17;
    public int textColor;
    public float textSize = 50;
    public int width;
    /**
     * Holds a color resource id, resolved with context.getColor at draw time; it colors the text.
     */
    public int backgroundColor = R.color.color_word;

    public AvatarDrawer(Context context, ConfigBase configBase) {
        this.context = context;
    }

    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        Path path = new Path();
        // 17: circle, 34: rectangle, 51: rounded rectangle
        switch (shape) {
            case 17: {
                // The radius is half the larger side, so on a non-square bitmap the circle is cut
                // by the edges. For example, 200×100 gives radius 100 centred at (100, 50).
                int radius = Math.max(width, height) / 2;
                path.addCircle(width / 2, height / 2, radius, Path.Direction.CCW);
                break;
            }
            case 34: {
                RectF rect = new RectF(0, 0, width, height);
                path.addRect(rect, Path.Direction.CCW);
                break;
            }
            case 51: {
                RectF rect = new RectF(0, 0, width, height);
                // The corner radius is a fixed 10 px on both axes, whatever the size.
                path.addRoundRect(rect, 10, 10, Path.Direction.CCW);
                break;
            }
        }
        // Drawn with an opaque default paint so that the path serves as the mask for the SRC_IN
        // fill below.
        canvas.drawPath(path, paint);
        if (images.size() == 1) {
            Object o = images.get(0);
            if (o instanceof Bitmap) {
            } else if (o instanceof String) {
                String name = (String) o;
                Paint p = new Paint();
                p.setAntiAlias(true);
                p.setColor(textColor);
                // SRC_IN keeps the source only where destination pixels exist, so the full-bitmap
                // rect paints textColor inside the shape only.
                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                // The text size is a third of the width, for example 60 px for a width of 180.
                int diameter = (int) (width / 3f);
                RectF outerRect = new RectF(0, 0, width, height);
                canvas.drawRect(outerRect, p);
                Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                textPaint.setAntiAlias(true);
                // read only so that the holder class gets initialised
                Object colorCompat = androidx.core.content.ContextCompat.class;
                textPaint.setColor(context.getColor(backgroundColor));
                textPaint.setTextSize(diameter);
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setTextAlign(Paint.Align.CENTER);
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                // Centres the glyphs vertically. top is negative and bottom is positive, so
                // (height - bottom - top) / 2 puts the middle of the font box at height / 2. For
                // example, height 180, top -56 and bottom 15 give (180 - 15 + 56) / 2 = 110.
                int baseline = (int) ((0 + height - fontMetrics.bottom - fontMetrics.top) / 2);
                // at most the last two characters are drawn
                if (name.length() <= 2) {
                    canvas.drawText(name, outerRect.centerX(), baseline, textPaint);
                } else {
                    // For example, a four-character name keeps the characters at indices 2 and 3.
                    canvas.drawText(name.substring(name.length() - 2, name.length()), outerRect.centerX(), baseline, textPaint);
                }
            }
        }
        if (shape == 34 && images.size() == 1) {
            boolean isText = images.get(0) instanceof String;
        }
        return bitmap;
    }

    /**
     * Non-positive arguments are ignored and the previous value is kept, which is zero at first;
     * returns this for chaining.
     */
    public AvatarDrawer setSize(int width, int height) {
        if (width > 0) {
            this.width = width;
        }
        if (height > 0) {
            this.height = height;
        }
        return this;
    }
}
