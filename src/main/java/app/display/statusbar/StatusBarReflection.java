package app.display.statusbar;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The ROM-specific status bar hooks that StatusBarHelper uses, looked up once by reflection; each
 * stays null where the system has none.
 */
public final class StatusBarReflection {

    public static Method flymeMethod;
    public static int flymeDarkFlag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    public static Field miuiFlagField;

    static {
        try {
            flymeMethod = Activity.class.getMethod("setStatusBarDarkIcon", boolean.class);
        } catch (NoSuchMethodException e) {
            flymeMethod = null;
        }
        try {
            miuiFlagField = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            miuiFlagField.setAccessible(true);
        } catch (Exception e) {
            miuiFlagField = null;
        }
    }

    private StatusBarReflection() {
    }
}
