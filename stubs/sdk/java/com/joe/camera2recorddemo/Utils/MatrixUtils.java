package com.joe.camera2recorddemo.Utils;

import android.opengl.Matrix;

/** Stand-in for the camera demo library's texture matrices: centre-crop (type 1) or fit, and flips. */
public class MatrixUtils {
    public static void getMatrix(float[] matrix, int type, int imgWidth, int imgHeight, int viewWidth, int viewHeight) {
        if (imgHeight <= 0 || imgWidth <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float view = (float) viewWidth / viewHeight;
        float img = (float) imgWidth / imgHeight;
        boolean wider = img > view;
        // crop cuts the wider side; fit pads the narrower one
        if (wider == (type == 1)) {
            Matrix.orthoM(matrix, 0, -view / img, view / img, -1, 1, 1, 3);
        } else {
            Matrix.orthoM(matrix, 0, -1, 1, -img / view, img / view, 1, 3);
        }
    }

    public static float[] flip(float[] matrix, boolean x, boolean y) {
        if (x || y) {
            Matrix.scaleM(matrix, 0, x ? -1 : 1, y ? -1 : 1, 1);
        }
        return matrix;
    }
}
