package app.wheel.scroll;

import com.weigan.loopview.LoopView;

/**
 * <p/>
 * Notify the listener about current item being selected.
 */
public final class SelectionNotifier implements Runnable {
    public final LoopView view;//滚轮控件

    public SelectionNotifier(final LoopView view) {
        this.view = view;
    }

    /**
     * 选中状态回调
     */
    @Override
    public void run() {
        view.onItemSelectedListener.onItemSelected(view.getSelectedItem());
    }
}
