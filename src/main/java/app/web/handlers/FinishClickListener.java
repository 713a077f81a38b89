/*
 * Closes the area picker when the view it is attached to is clicked; no result is set here.
 */
package app.web.handlers;

import android.view.View;

import org.prirenia.iimm.chat.ui.tool.SelectAreaActivity;

/**
 * 关闭地区选择页面
 */
public class FinishClickListener implements View.OnClickListener {
    private final SelectAreaActivity activity;

    public FinishClickListener(SelectAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
