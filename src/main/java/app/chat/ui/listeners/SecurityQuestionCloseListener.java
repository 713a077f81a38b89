/*
 * Close button handler for the security question screen; a tap finishes SecurityQuestionActivity
 * without submitting any answers.
 */
package app.chat.ui.listeners;

import android.view.View;

import org.prirenia.iimm.chat.ui.me.SecurityQuestionActivity;

/**
 * 安全问题设置关闭按钮点击监听器
 */
public final class SecurityQuestionCloseListener implements View.OnClickListener {
    public final SecurityQuestionActivity activity;

    public SecurityQuestionCloseListener(SecurityQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
