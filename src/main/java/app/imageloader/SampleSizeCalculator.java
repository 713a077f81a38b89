package app.imageloader;

import android.graphics.BitmapFactory;

public class SampleSizeCalculator {

    /**
     * Returns a power of two that keeps the decoded size at or above the request. It returns 1 if
     * either requested side is 0 or the image is not larger. For example, 1000x600 requested at
     * 141x141 gives 4, decoding to 250x150.
     */
    public final int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (reqHeight == 0 || reqWidth == 0) {
            inSampleSize = 1;
        } else if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static class SingletonHolder {
        public static final SampleSizeCalculator instance = new SampleSizeCalculator();
    }
}
