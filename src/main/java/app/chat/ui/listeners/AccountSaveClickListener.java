/*
 * Copies the account edited on the basic-info screen into coreManager's current user and into the
 * local database, then closes the screen with RESULT_OK.
 */
package app.chat.ui.listeners;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import org.prirenia.iimm.chat.db.dao.UserDao;
import org.prirenia.iimm.chat.ui.me.BasicInfoEditActivity;

/**
 * 账号保存按钮点击监听器
 */
public final class AccountSaveClickListener implements View.OnClickListener {
    public final BasicInfoEditActivity activity;

    public AccountSaveClickListener(BasicInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 验证账号是否有效
        if (activity.user != null && !TextUtils.isEmpty(activity.user.getAccount())) {
            // 更新本地账号信息
            activity.coreManager.user.setAccount(activity.user.getAccount());
            // The change count is copied along with the account so the in-memory user matches the
            // edited one.
            activity.coreManager.user.setSetAccountCount(activity.user.getSetAccountCount());
            // 更新数据库中的账号
            UserDao.getInstance().updateAccount(activity.user.getUserId(), activity.user.getAccount());
        }
        // 设置结果并关闭当前页面
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
