/*
 * Task posted for the create-live screen that shows one fixed toast saying group creation is not
 * allowed; it keeps no reference to the activity.
 */
package app.live.player;

import android.content.Context;

import app.util.ToastUtils;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.ui.live.CreateLiveActivity;

public class GroupCreateDeniedRunnable implements Runnable {
    public GroupCreateDeniedRunnable(CreateLiveActivity activity) {
    }

    @Override
    public void run() {
        Context context = MyApplication.appContext;
        // 当前账号不允许创建群组
        ToastUtils.showShortToast("当前账号不允许创建群组");
    }
}
