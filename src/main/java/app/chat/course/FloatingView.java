/*
 * Manages a small draggable window, 100 by 120 dp, added above other apps through the system
 * WindowManager. show attaches a content view once and installs the touch listener. The listener
 * moves the window by each drag delta, and it consumes the release when the total drag exceeded 5
 * pixels, so a drag is not also taken as a click.
 */
package app.chat.course;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.prirenia.iimm.chat.MyApplication;
import app.chat.util.ChatUtils;

public class FloatingView {
    public Context context;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public boolean attached;
    public View contentView;
    public int downX=0;
    public int downY=0;
    public int upX=0;
    public int upY=0;


    public FloatingView(Context context) {
        this.context = context;
        // The window manager comes from the application context, while the passed context is used
        // for dp-to-pixel conversion.
        windowManager = (WindowManager) MyApplication.appContext.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY needs draw-over-other-apps permission, and FLAG_NOT_FOCUSABLE
        // leaves key input to the window behind.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.width = ChatUtils.dpToPx(context,100f);
        layoutParams.height = ChatUtils.dpToPx(context,120f);
    }



    public void show(View view) {
        // The attached flag makes repeat calls do nothing, so a different view passed later is
        // ignored.
        if (!attached) {
            attached = true;
            contentView=view;
            if (windowManager != null) {
                windowManager.addView(view, layoutParams);
            }
            contentView.setOnTouchListener(touchListener);

        }
    }

    // 拖动悬浮窗；移动超过 5 像素时消费抬起事件，不当作点击
    public View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                // The up fields keep the press origin for the final click-or-drag test, while the
                // down fields are reset on every move.
                upX=downX;
                upY=downY;
            } else if (MotionEvent.ACTION_MOVE == event.getAction()) {
                int nowX = (int) event.getRawX();
                int nowY = (int) event.getRawY();
                int movedX = nowX - downX;
                int movedY = nowY - downY;
                layoutParams.x = layoutParams.x + movedX;
                layoutParams.y = layoutParams.y + movedY;
                windowManager.updateViewLayout(contentView, layoutParams);


                // Resetting the reference point after each move makes each delta incremental; for
                // example, moves from x 100 to 110 to 125 shift the window by 10 and then by 15.
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
            } else if (MotionEvent.ACTION_UP == event.getAction()) {
                int nowX = (int) event.getRawX();
                int nowY = (int) event.getRawY();
                int movedX = nowX - upX;
                int movedY = nowY - upY;
                // Example: a press at (100,100) released at (104,103) stays within the threshold
                // and returns false, so a click can still fire; a release at (108,100) returns
                // true.
                if (Math.abs(movedX) > 5 || Math.abs(movedY) > 5) {
                    return true;
                }
            }
            return false;
        }
    };
}
