/*
 * Runnable that reports a failed profile update by closing the shared progress dialog and showing
 * the modify_other_info_fail toast from its string resource.
 */
package app.chat.ui.listeners;

import app.chat.media.ProgressDialogs;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.me.BasicInfoEditActivity;

/**
 * 资料更新失败回调
 */
public final class AvatarUpdateFailedRunnable implements Runnable {
    public final BasicInfoEditActivity activity;

    public AvatarUpdateFailedRunnable(BasicInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 关闭进度对话框
        ProgressDialogs.dismiss();
        // 显示失败提示
        ToastUtils.showShortResToastAgain(R.string.modify_other_info_fail);
    }
}
