package app.chat.ui.picker;

import android.app.Activity;

/**
 * The photo picker's camera shot: the file the camera writes to, kept across recreation.
 */
public class CameraHelper {
    public final Activity context;
    public String currentPhotoPath;

    public CameraHelper(Activity context) {
        this.context = context;
    }
}
