/*
 * Finishes the held AtSeeCircleActivity on any click of the view it is attached to; nothing else
 * is read or changed.
 */
package app.circle.business.range;

import android.view.View;

import org.prirenia.iimm.chat.ui.circle.range.AtSeeCircleActivity;

/**
 * 设置 关闭按钮 点击事件监听器
 */
public class AtSeeCircleCloseListener implements View.OnClickListener {
    public final AtSeeCircleActivity activity;

    @Override
    public void onClick(View view) {
        activity.finish();
    }

    public AtSeeCircleCloseListener(AtSeeCircleActivity activity) {
        this.activity = activity;
    }
}
