package lib.camera.core;

import android.content.Context;
import android.graphics.Rect;

/** Stand-in for the camera library's tap-to-focus area: the screen point in the camera's -1000..1000 space. */
public class FocusRectUtils {
    public static Rect getFocusRect(float x, float y, float coefficient, Context context) {
        int half = (int) (150 * coefficient);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        int centerX = (int) (x / width * 2000 - 1000);
        int centerY = (int) (y / height * 2000 - 1000);
        return new Rect(clamp(centerX - half), clamp(centerY - half), clamp(centerX + half), clamp(centerY + half));
    }

    static int clamp(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }
}
