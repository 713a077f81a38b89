/*
 * Turns numeric messages from the scroll tasks into UI actions on the wheel: 1000 redraws, 2000
 * starts the settling scroll after a fling, and 3000 reports the selection. Other codes are
 * ignored.
 */
package app.wheel.scroll;

import android.os.Handler;
import android.os.Message;

import com.weigan.loopview.LoopView;

/**
 * <p/>
 * Handler for the messages passed from various threads to update the UI.
 */
public final class ScrollHandler extends Handler {
    public final LoopView view;

    public ScrollHandler(final LoopView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                view.invalidate();//刷新视图
                break;

            case 2000:
                view.smoothScroll(LoopView.ACTION.FLING);//滚动缓慢后，选中状态
                break;

            case 3000:
                // Only when a listener is set, the callback runs 200 ms later and reads whichever
                // item is selected at that moment.
                if (view.onItemSelectedListener != null) {
                    //滚动缓慢后，回调选中状态
                    view.postDelayed(new SelectionNotifier(view), 200L);
                }
                break;
        }
    }
}
