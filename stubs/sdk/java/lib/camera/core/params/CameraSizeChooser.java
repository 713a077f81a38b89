package lib.camera.core.params;

import android.hardware.Camera;

import java.util.List;

/**
 * Stand-in for the camera library's size chooser: of the camera's (landscape) sizes at least
 * minWidth wide, the one whose long side over short side is nearest to ratio, the smallest of equals.
 */
public class CameraSizeChooser {
    static final CameraSizeChooser instance = new CameraSizeChooser();

    public static CameraSizeChooser getInstance() {
        return instance;
    }

    public Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int minWidth, float ratio) {
        return chooseSize(sizes, minWidth, ratio);
    }

    public Camera.Size getOptimalPictureSize(List<Camera.Size> sizes, int minWidth, float ratio) {
        return chooseSize(sizes, minWidth, ratio);
    }

    public Camera.Size chooseSize(List<Camera.Size> sizes, int minWidth, float ratio) {
        Camera.Size best = null;
        for (boolean wideEnough : new boolean[]{true, false}) {
            for (Camera.Size size : sizes) {
                if (wideEnough && size.width < minWidth) {
                    continue;
                }
                if (best == null || off(size, ratio) < off(best, ratio)
                        || off(size, ratio) == off(best, ratio) && size.width < best.width) {
                    best = size;
                }
            }
            if (best != null) {
                return best;
            }
        }
        return null;
    }

    static float off(Camera.Size size, float ratio) {
        return Math.abs((float) Math.max(size.width, size.height) / Math.min(size.width, size.height) - ratio);
    }

    public boolean isSupportedFocusMode(List<String> modes, String mode) {
        return modes != null && modes.contains(mode);
    }

    public boolean isSupportedPictureFormat(List<Integer> formats, int format) {
        return formats != null && formats.contains(format);
    }
}
