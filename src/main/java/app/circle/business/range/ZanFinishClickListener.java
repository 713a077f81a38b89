/*
 * Calls finish on NewZanActivity with no check and no other state change.
 */
package app.circle.business.range;

import android.view.View;

import org.prirenia.iimm.chat.ui.circle.range.NewZanActivity;

/**
 * 返回按钮点击事件
 */
public final class ZanFinishClickListener implements View.OnClickListener {
    public final NewZanActivity activity;

    public ZanFinishClickListener(NewZanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
