/*
 * Handles the server reply to setting the account number entered on SetAccountActivity. On success
 * it stores the account on the in-memory user, sets the set-account count to 1, writes the account
 * to UserDao, and finishes with RESULT_OK and the account in the extra named account. Otherwise it
 * shows the server's message and leaves the screen open.
 */
package app.chat.ui.listeners;

import android.app.Activity;
import android.content.Intent;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.db.dao.UserDao;
import org.prirenia.iimm.chat.ui.me.SetAccountActivity;

public class SetAccountCallback extends JsonCallback<Void> {
    public final SetAccountActivity activity;
    /**
     * Holds the account value that was sent in the request, so the success path stores exactly
     * what was submitted.
     */
    public final String account;
    public SetAccountCallback(SetAccountActivity activity,Class<Void> type,String account) {
        super(type);
        this.activity=activity;
        this.account = account;
    }
    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            activity.coreManager.user.setAccount(account);
            // The count becomes 1 after a successful set.
            activity.coreManager.user.setSetAccountCount(1);
            // 存储自己的账号
            UserDao.getInstance().updateAccount(activity.userId, account);
            // The caller reads the new account from the account extra.
            Intent intent = new Intent();
            intent.putExtra("account", account);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            ToastUtils.showShortToast(result.getResultMsg());
        }
    }
}
