/*
 * Passes a click on to onSafeClick only when more than 800 ms have passed since the last accepted
 * click of any instance, because lastClickTime is static and shared.
 */
package app.chat.ui;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    public static long lastClickTime;

    public abstract void onSafeClick(View v);

    // 覆盖点击主键方法，并调用以上抽象函数
    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        // The test is strictly greater than 800, so with the last accepted click at 1000 ms a
        // click at 1800 is dropped and one at 1801 runs.
        if (currentTimeMillis - lastClickTime > 800) {
            lastClickTime = currentTimeMillis;
            onSafeClick(v);
        }
    }

   
}
