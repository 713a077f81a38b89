/*
 * Close button handler for the secure settings screen; a tap finishes SecureSettingActivity and
 * nothing else happens.
 */
package app.chat.ui.listeners;

import android.view.View;

import org.prirenia.iimm.chat.ui.me.SecureSettingActivity;

/**
 * 安全设置关闭按钮点击监听器
 */
public final class SecureSettingCloseListener implements View.OnClickListener {
    public final SecureSettingActivity activity;

    public SecureSettingCloseListener(SecureSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
