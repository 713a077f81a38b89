/*
 * Detects a navigation bar and switches status bar icons between dark and light, choosing a vendor
 * path at run time. setStatusBarDarkMode first tries checkIsMeiZu, then checkIsMiuiRom, which
 * reads a system property through a getprop process, and otherwise uses the standard
 * light-status-bar flag. The MIUI branch also applies that standard flag after its own call.
 * Reflective handles for the first path come from StatusBarReflection.
 */
package app.display.statusbar;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StatusBarHelper {

    public static StatusBarHelper instance;

    /**
     * Double-checked creation: the outer test skips locking once the instance exists, and the
     * inner test stops two threads that both saw null from each creating one.
     */
    public static StatusBarHelper getInstance() {
        if (instance == null) {
            synchronized (StatusBarHelper.class) {
                if (instance == null) {
                    instance = new StatusBarHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Null until the first hasNavBar call; afterwards that first answer is returned even if the
     * window or orientation changes.
     */
    public Boolean cachedNavBar = null;

    public boolean hasNavBar(Activity context) {
        if (cachedNavBar == null) {
            Resources resources = context.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();

            // 应用可使用高度（不含导航栏）
            int heightScreen = metrics.heightPixels;

            // 屏幕物理高度
            DisplayMetrics defaultDisplay = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getRealMetrics(defaultDisplay);

            int h = defaultDisplay.heightPixels;
            // A bar is assumed when the real display is taller than the usable area: 2340 real
            // against 2214 usable gives true, equal heights give false.
            cachedNavBar = (h - heightScreen) > 0;
        }
        return cachedNavBar;
    }

    public void setStatusBarDarkMode(Activity activity, boolean darkmode) {
        if (checkIsMeiZu()) {
            // When the reflective method exists, it alone is used; the flag fallback below and the
            // default path are skipped.
            Method method = StatusBarReflection.flymeMethod;
            if (method != null) {
                try {
                    method.invoke(activity, darkmode);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } else {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                if (decorView != null) {
                    int oldValue = decorView.getSystemUiVisibility();
                    int value = oldValue;
                    if (darkmode) {
                        value |= StatusBarReflection.flymeDarkFlag;
                    } else {
                        value &= ~StatusBarReflection.flymeDarkFlag;
                    }
                    if (oldValue != value)
                        decorView.setSystemUiVisibility(value);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    Field field = StatusBarReflection.miuiFlagField;
                    if (field != null) {
                        try {
                            int flag = field.getInt(lp);
                            // A nonzero value in that field is cleared to 0 and the attributes are
                            // reapplied; a zero value triggers no setAttributes call.
                            if (flag != 0) {
                                StatusBarReflection.miuiFlagField.set(lp, 0);
                                window.setAttributes(lp);
                            }
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            if (checkIsMiuiRom()) {
                Window window = activity.getWindow();
                Class clazz = window.getClass();
                try {
                    Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                    Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                    // The field is static, so the object passed to getInt is ignored.
                    int darkModeFlag = field.getInt(layoutParams);
                    Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                    // The mask is the dark flag, so the value sets that bit when darkmode is true
                    // and clears it when false, leaving other extra flags untouched.
                    extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when the reflective call failed, so the standard flag is applied on
                // every path through this branch.
                setStatusBarDarkModeDefault(activity, darkmode);
            } else {
                setStatusBarDarkModeDefault(activity, darkmode);
            }
        }
    }

    public final void setStatusBarDarkModeDefault(Activity activity, boolean darkmode) {
        Window window = activity.getWindow();
        if (darkmode) {
            // The light-status-bar flag only takes effect when the window draws system bar
            // backgrounds and is not translucent; the else branch leaves these window flags as
            // they are.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // This adds only that flag to the current visibility mask, keeping any others; the else
            // branch clears only that bit.
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            int uiOptions = window.getDecorView().getSystemUiVisibility();
            uiOptions &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    private boolean checkIsMeiZu() {
        // 魅族 FlymeOS >= 4.x 版本的判定
        String brand = Build.DISPLAY;
        boolean osCheck = false;
        if (!TextUtils.isEmpty(brand) && brand.contains("Flyme")) {
            String[] values = brand.split(" ");
            for (String value : values) {
                if (value.matches("^[4-9]\\.(\\d+\\.)+\\S*")) {
                    osCheck = true;
                    break;
                }
            }
        }
        return osCheck;
    }

    private boolean checkIsMiuiRom() {
        String versionCode = getProp("ro.miui.ui.version.code");
        if (TextUtils.isEmpty(versionCode)) {
            return false;
        }
        try {
            // A code such as 13 passes; values below 4 or non-numeric text give false.
            return Integer.parseInt(versionCode) >= 4;
        } catch (Exception e) {
            return false;
        }
    }

    private String getProp(String property) {
        Process process = null;
        BufferedReader reader = null;
        try {
            // Spawns a process on each call and reads only its first output line; an IOException
            // yields null, and the reader and process are cleaned up in finally.
            process = Runtime.getRuntime().exec("getprop " + property);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            return reader.readLine();
        } catch (IOException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
    }

}
