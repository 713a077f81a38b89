/*
 * Draws the loaded images onto one square bitmap of the request's width, filled with the
 * background color, then passes the result to the listener and the ImageView. Each non-null image
 * is scaled to the square cellSize worked out in RequestBuilder.load and placed by a layout chosen
 * by image count; null slots leave the background showing. A count of 1 or more than 9 falls to
 * the default case, which puts every image at the top-left corner.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ImageView;

import app.imageloader.collage.callback.CollageListener;
import app.util.text.TextHelper;

/**
 * 拼图处理，包括图片再处理与渲染。
 */
public class CollageRenderer {

    public final void render(RequestBuilder builder, Bitmap[] bitmaps) {
        int width = builder.width,
                cellSize = builder.cellSize,
                spacing = builder.spacing,
                backgroundColor = builder.backgroundColor,
                count = bitmaps.length;
        Bitmap collage = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(collage);
        //未设置背景色时使用白色(-1)
        canvas.drawColor(backgroundColor == 0 ? -1 : backgroundColor);
        for (int i = 0; i < count; i++) {
            if (bitmaps[i] != null) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmaps[i], cellSize, cellSize, true);
                //按图片数量计算每张图片左上角的位置
                float left;
                float top;
                switch (count) {
                    case 2:
                        // Two images share one row, and top centers that row vertically: width 300
                        // and cellSize 141 give top 79.5.
                        left = TextHelper.gridOffset(cellSize, spacing, i, spacing);
                        top = (width - cellSize) / 2.0F;
                        break;
                    case 3:
                        // One image is centered on the first row, and the other two fill the
                        // second row from column 0.
                        if (i == 0) {
                            left = (width - cellSize) / 2.0F;
                            top = spacing;
                        } else {
                            left = TextHelper.gridOffset(cellSize, spacing, i - 1, spacing);
                            top = spacing * 2 + cellSize;
                        }
                        break;
                    case 4:
                        // A 2 by 2 grid, where i % 2 picks the column and i < 2 the row.
                        left = TextHelper.gridOffset(cellSize, spacing, i % 2, spacing);
                        if (i < 2) {
                            top = spacing;
                        } else {
                            top = spacing * 2 + cellSize;
                        }
                        break;
                    case 5:
                        // Two images are centered on the upper row and three fill the lower row.
                        // With width 300, spacing 6 and cellSize 92, the first cell starts at (300
                        // - 184 - 6) / 2 = 55 on both axes, the second at left 153, and the lower
                        // row at top 153.
                        if (i == 0) {
                            left = (width - cellSize * 2 - spacing) / 2.0F;
                            top = left;
                        } else if (i == 1) {
                            left = (width + spacing) / 2.0F;
                            top = (width - cellSize * 2 - spacing) / 2.0F;
                        } else {
                            left = TextHelper.gridOffset(cellSize, spacing, i - 2, spacing);
                            top = (width + spacing) / 2.0F;
                        }
                        break;
                    case 6:
                        // Two rows of three, centered vertically like the five-image case; i % 3
                        // picks the column.
                        left = TextHelper.gridOffset(cellSize, spacing, i % 3, spacing);
                        if (i >= 3) {
                            top = (width + spacing) / 2.0F;
                        } else {
                            top = (width - cellSize * 2 - spacing) / 2.0F;
                        }
                        break;
                    case 7:
                        // One centered image, then three in the middle row and three in the bottom
                        // row, with bottom columns taken from i - 4.
                        if (i == 0) {
                            left = (width - cellSize) / 2.0F;
                            top = spacing;
                        } else if (i < 4) {
                            left = TextHelper.gridOffset(cellSize, spacing, i - 1, spacing);
                            top = spacing * 2 + cellSize;
                        } else {
                            left = (i - 4) * (cellSize + spacing) + spacing;
                            top = (cellSize + spacing) * 2 + spacing;
                        }
                        break;
                    case 8:
                        // Two centered images on top, then three and three, with column indexes
                        // offset by 2 and then 5.
                        if (i == 0) {
                            left = (width - cellSize * 2 - spacing) / 2.0F;
                            top = spacing;
                        } else if (i == 1) {
                            left = (width + spacing) / 2.0F;
                            top = spacing;
                        } else if (i < 5) {
                            left = TextHelper.gridOffset(cellSize, spacing, i - 2, spacing);
                            top = spacing * 2 + cellSize;
                        } else {
                            left = (i - 5) * (cellSize + spacing) + spacing;
                            top = (cellSize + spacing) * 2 + spacing;
                        }
                        break;
                    case 9:
                        // Each cell starts one spacing plus whole cell steps in. With width 300,
                        // spacing 6 and cellSize 92, i = 8 lands at left 202 and top 202 and ends
                        // at 294, one spacing from the edge.
                        left = (i % 3) * (cellSize + spacing) + spacing;
                        if (i < 3) {
                            top = spacing;
                        } else if (i < 6) {
                            top = spacing * 2 + cellSize;
                        } else {
                            top = (cellSize + spacing) * 2 + spacing;
                        }
                        break;
                    default:
                        left = 0.0F;
                        top = 0.0F;
                        break;
                }
                canvas.drawBitmap(scaled, left, top, null);
            }
        }
        //完成拼图, 返回给主线程, 以便显示到ImageView
        //先回调, 再显示, 以便在回调时调整
        CollageListener listener = builder.listener;
        if (listener != null) {
            listener.onComplete(collage);
        }
        //显示到ImageView
        ImageView imageView = builder.imageView;
        if (imageView != null) {
            imageView.setImageBitmap(collage);
        }
    }

    public static class SingletonHolder {
        public static final CollageRenderer instance = new CollageRenderer();
    }
}
