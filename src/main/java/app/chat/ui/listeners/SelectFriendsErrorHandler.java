/*
 * Shared AsyncRunner result callback for the select-friends error path; whatever target it
 * receives, it closes the progress dialog and shows the error_server toast.
 */
package app.chat.ui.listeners;

import app.chat.media.ProgressDialogs;
import app.util.AsyncRunner;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;

/**
 * 选择好友错误处理程序
 */
public final class SelectFriendsErrorHandler implements AsyncRunner.ResultCallback {
    // 单例实例
    public static final SelectFriendsErrorHandler instance = new SelectFriendsErrorHandler();

    @Override
    public final void apply(Object target) {
        // 错误处理逻辑
        ProgressDialogs.dismiss(); // 关闭进度对话框
        ToastUtils.showShortResToastAgain(R.string.error_server); // 显示服务器错误提示
    }
}
