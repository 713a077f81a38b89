/*
 * Gates a settings entry on VIP status. After the user lookup succeeds, a vip value above zero
 * opens SelectFriendsActivity, and any other value shows a not-available toast.
 */
package app.chat.ui.listeners;

import android.content.Intent;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.ui.me.SelectFriendsActivity;
import org.prirenia.iimm.chat.ui.me.SettingActivity;

public class SettingVipCheckCallback extends JsonCallback<User> {

    public final SettingActivity activity;

    public SettingVipCheckCallback(SettingActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onResponse(ObjectResult<User> result) {
        // A non-success result code gets no feedback, and onError below is empty, so failures
        // leave the screen unchanged.
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            if (result.getData().getVip() > 0) {
                Intent intent = new Intent(activity.context, SelectFriendsActivity.class);
                activity.startActivity(intent);
            } else {
                ToastUtils.showShortToast("该功能暂不可用");
            }
        }
    }

    @Override
    public void onError(Call call, Exception e) {

    }
}
