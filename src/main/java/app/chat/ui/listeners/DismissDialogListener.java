/*
 * Shared dialog-button handler with no state that only dismisses the dialog, whichever button was
 * pressed, so its one instance can serve many dialogs.
 */
package app.chat.ui.listeners;

import android.content.DialogInterface;

/**
 * 对话框关闭点击监听器
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    // 单例实例
    public static final DismissDialogListener instance = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 关闭对话框
        dialog.dismiss();
    }
}
