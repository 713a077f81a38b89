/*
 * Reports the outcome of kicking a member from a live room as a toast: a success code shows the
 * kick-success text, while any other code and any network error show the same kick and failed
 * texts joined by a space.
 */
package app.live.player;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.db.InternationalizationHelper;
import org.prirenia.iimm.chat.ui.live.LivePlayingActivity;

import app.net.callback.JsonCallback;

public class KickUserCallback extends JsonCallback<Void> {
    public final LivePlayingActivity activity;

    public KickUserCallback(LivePlayingActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            // 踢人成功
            ToastUtils.showShortToast(InternationalizationHelper.getString("JXLiveVC_KickSuccess"));
        } else {
            // 踢人失败
            ToastUtils.showShortToast(InternationalizationHelper.getString("JXLiveVC_Kick") + " " + InternationalizationHelper.getString("JX_Failed"));
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        // Network failures get the same text as a refused kick, so the user cannot tell the two
        // apart.
        ToastUtils.showShortToast(InternationalizationHelper.getString("JXLiveVC_Kick") + " " + InternationalizationHelper.getString("JX_Failed"));

    }
}
