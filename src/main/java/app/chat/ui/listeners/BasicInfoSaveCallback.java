/*
 * Handles the server's reply to saving the user's edited basic profile. On a network error or a
 * non-success result code it closes the progress dialog and shows a toast. On success it compares
 * the activity's originalUser and editedUser field by field. For each changed field it updates
 * both the in-memory user held by coreManager and the local UserDao record. It then returns
 * RESULT_OK, finishes the activity and calls MessageSender.notifyProfileUpdated. The activity must
 * have both user snapshots set before the reply arrives, since every branch reads them.
 */
package app.chat.ui.listeners;

import app.chat.media.ProgressDialogs;
import app.xmpp.MessageSender;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import android.app.Activity;
import android.text.TextUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.db.dao.UserDao;
import org.prirenia.iimm.chat.ui.me.BasicInfoEditActivity;

public class BasicInfoSaveCallback extends JsonCallback<Void> {

    public final BasicInfoEditActivity activity;
    public BasicInfoSaveCallback(BasicInfoEditActivity activity, Class<Void> type) {
        super(type);
        this.activity=activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        // The numeric suffix is appended to the shared network-error text, and the same (1002) is
        // used by SetAccountCallback.
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        // A non-success reply shows the server's message and returns before any local change,
        // leaving the edit screen open so the user can try again.
        if (result.getResultCode() != Result.CODE_SUCCESS) {
            ToastUtils.showShortToast(result.getResultMsg());
            return;
        }

        // Each block applies only a field that differs, so unchanged values cause no database
        // write. The in-memory user is set before the UserDao row in every block.
        if (!activity.originalUser.getNickName().equals(activity.editedUser.getNickName())) {
            activity.coreManager.user.setNickName(activity.editedUser.getNickName());
            // 存储自己的昵称
            UserDao.getInstance().updateNickName(activity.editedUser.getUserId(), activity.editedUser.getNickName());
        }
        if (activity.originalUser.getSex() != activity.editedUser.getSex()) {
            // Sex and birthday are written to the database as text, hence the + "" conversion in
            // their update calls.
            activity.coreManager.user.setSex(activity.editedUser.getSex());
            // 存储自己的性别
            UserDao.getInstance().updateSex(activity.editedUser.getUserId(), activity.editedUser.getSex() + "");
        }
        if (activity.originalUser.getBirthday() != activity.editedUser.getBirthday()) {
            activity.coreManager.user.setBirthday(activity.editedUser.getBirthday() );
            // 存储自己的生日
            UserDao.getInstance().updateBirthday(activity.editedUser.getUserId(), activity.editedUser.getBirthday() + "");
        }
        // Country, province, city and area are compared separately, so changing only the city
        // writes just the city id.
        if (activity.originalUser.getCountryId() != activity.editedUser.getCountryId()) {
            activity.coreManager.user.setCountryId(activity.editedUser.getCountryId());
            // 存储自己的地址
            UserDao.getInstance().updateCountryId(activity.editedUser.getUserId(), activity.editedUser.getCountryId());
        }
        if (activity.originalUser.getProvinceId() != activity.editedUser.getProvinceId()) {
            activity.coreManager.user.setProvinceId(activity.editedUser.getProvinceId());
            // 存储自己的地址
            UserDao.getInstance().updateProvinceId(activity.editedUser.getUserId(), activity.editedUser.getProvinceId());
        }
        if (activity.originalUser.getCityId() != activity.editedUser.getCityId()) {
            activity.coreManager.user.setCityId(activity.editedUser.getCityId());
            // 存储自己的地址
            UserDao.getInstance().updateCityId(activity.editedUser.getUserId(), activity.editedUser.getCityId());
        }
        if (activity.originalUser.getAreaId() != activity.editedUser.getAreaId()) {
            activity.coreManager.user.setAreaId(activity.editedUser.getAreaId());
            // 存储自己的地址
            UserDao.getInstance().updateAreaId(activity.editedUser.getUserId(), activity.editedUser.getAreaId());
        }
        // The account is applied only when it is non-empty and differs from the original, so an
        // empty edited account leaves the stored one in place. The set-account count is copied
        // together with it.
        if (!TextUtils.isEmpty(activity.editedUser.getAccount()) && !activity.editedUser.getAccount().equals(activity.originalUser.getAccount())) {
            activity.coreManager.user.setAccount(activity.editedUser.getAccount());
            activity.coreManager.user.setSetAccountCount(activity.editedUser.getSetAccountCount());
            // 存储自己的账号
            UserDao.getInstance().updateAccount(activity.editedUser.getUserId(), activity.editedUser.getAccount());
        }
        // The activity result and finish come before the profile notification, so the notification
        // is sent even though the screen is closing.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        MessageSender.notifyProfileUpdated();
    }
}
