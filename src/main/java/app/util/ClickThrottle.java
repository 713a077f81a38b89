/*
 * A shared static debouncer where a call within 800 ms of the last accepted call counts as fast.
 */
package app.util;

/**
 * 点按频率 防抖动
 */
public class ClickThrottle {
    public static long lastClickTime;

    public static boolean isFastClick() {
        boolean isValid = false;
        long clickTime = System.currentTimeMillis();
        long timeInterval = clickTime - lastClickTime;
        // Fast calls leave lastClickTime unchanged, so the window runs from the last accepted
        // call: calls at 0, 500 and 900 ms return false, true and false.
        if (0 < timeInterval && timeInterval < 800) {
            isValid = true;
        } else {
            lastClickTime = clickTime;
        }
        return isValid;
    }
}
