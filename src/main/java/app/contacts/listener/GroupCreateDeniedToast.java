/*
 * Runnable that shows a fixed literal message as a short toast; the activity passed to the
 * constructor is not kept.
 */
package app.contacts.listener;

import android.content.Context;

import app.util.ToastUtils;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.ui.contacts.ContactsActivity;

public class GroupCreateDeniedToast implements Runnable {
    public GroupCreateDeniedToast(ContactsActivity activity) {
    }

    @Override
    public void run() {
        Context context = MyApplication.appContext;
        ToastUtils.showShortToast("当前账号不允许创建群组");
    }
}
