/*
 * Dismiss listener that sets the host activity's window alpha back to fully opaque, undoing the
 * 0.7 dim that CirclePopupMenu applies when it is created.
 */
package app.circle.business;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final Activity activity;

    public PopupDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        Window w = this.activity.getWindow();
        WindowManager.LayoutParams l = w.getAttributes();
        l.alpha = 1.0F;
        // The changed alpha takes effect only once it is written back with setAttributes.
        w.setAttributes(l);
    }
}
