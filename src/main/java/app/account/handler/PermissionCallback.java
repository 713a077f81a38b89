package app.account.handler;

import java.util.List;

import org.prirenia.iimm.chat.ui.account.RegisterUserBasicInfoActivity;

import app.util.ToastUtils;

public class PermissionCallback implements a.k.a.e_2 {

    public final RegisterUserBasicInfoActivity activity;

    public PermissionCallback(RegisterUserBasicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(List<String> list, boolean all) {
        if (all) {
            a.k.a.b0.c(activity, list);
        } else {
            ToastUtils.showShortToast(activity.getString(2131821724));
        }
    }

    @Override
    public void b(List<String> list, boolean all) {
        if (all) {
            activity.selectAvatar();
        } else {
            ToastUtils.showShortToast(activity.getString(2131821724));
        }
    }
}
