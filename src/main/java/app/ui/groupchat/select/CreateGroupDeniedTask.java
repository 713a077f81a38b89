/*
 * Runnable that shows a short toast saying the current account may not create groups.
 */
package app.ui.groupchat.select;

import app.util.ToastUtils;

import org.prirenia.iimm.chat.ui.groupchat.SelectContactsActivity;

public class CreateGroupDeniedTask implements Runnable {
    public CreateGroupDeniedTask(SelectContactsActivity activity) {
    }

    @Override
    public void run() {
        ToastUtils.showShortToast("当前账号不允许创建群组");
    }
}
