/*
 * Handles the current user's profile, fetched by VipSwitchListener, to decide the blacklist action
 * for the friend on the personal settings screen. With a success code and a vip value above zero,
 * the action depends on the friend's state. A friend already blacklisted is removed through a POST
 * whose reply goes to DeleteFriendCallback; otherwise a confirmation dialog is shown. A vip of
 * zero or less shows a fixed toast, and a failure code or transport error does nothing.
 */
package app.chat.friend.settings;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.HashMap;

import app.chat.media.ProgressDialogs;
import app.chat.ui.ContentConfirmDialog;
import app.net.callback.JsonCallback;
import app.net.request.PostRequest;
import app.util.ToastUtils;
import app.util.text.TextHelper;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.ui.message.single.PersonSettingActivity;

/**
 * パーソナル設定コールバックのイベントリスナー
 */
public class VipCheckCallback extends JsonCallback<User> {
    public final PersonSettingActivity activity;

    public VipCheckCallback(PersonSettingActivity c, Class

            resultDataClass) {
        super(resultDataClass);
        activity = c;
    }

    @Override
    public void onResponse(ObjectResult<User> result) {
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            if (result.getData().getVip() > 0) {
                // The branch is chosen by activity.isInBlacklist, not by the switch state that
                // started the request.
                if (activity.isInBlacklist) {
                    Friend friend = activity.friend;
                    HashMap<String, String> params = new HashMap<>();
                    params.put("access_token", activity.coreManager.selfStatus.accessToken);
                    params.put("toUserId", activity.friend.getUserId());
                    // The profile fetch shows no progress dialog. This one is shown before the
                    // removal request, and DeleteFriendCallback dismisses it on both of its paths.
                    ProgressDialogs.showProgress(activity);
                    TextHelper.configureAndBuild(new PostRequest(), activity.coreManager.getConfig().removeBlacklistUrl, params)
                            .execute(new DeleteFriendCallback(activity, Void.class, friend));
                } else {
                    //ブラック登録
                    Friend friend = activity.friend;
                    // Adding to the blacklist happens only after the user confirms in
                    // BlacklistConfirmListener.
                    ContentConfirmDialog dialog = new ContentConfirmDialog(activity);
                    dialog.setSimpleContent(activity.getString(R.string.add_blacklist), activity.getString(R.string.add_blacklist_confirm),
                            new BlacklistConfirmListener(activity, friend));
                    dialog.show();
                }
            } else {
                // This fixed text is shown to a non-VIP user in place of any blacklist action.
                ToastUtils.showShortToast("该功能暂不可用");
            }
        }
    }


    /**
     * Transport errors from the profile fetch are ignored, so the switch gives no feedback in that
     * case.
     */
    @Override
    public void onError(Call call, Exception e) {

    }
}
