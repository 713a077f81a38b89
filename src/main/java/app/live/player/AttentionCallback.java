/*
 * Handles the server reply to an attention request from the live playing screen: it dismisses the
 * shared progress dialog first on every path, shows the server message when no data comes back,
 * and otherwise branches on the returned type to update the screen's attention view and options
 * menu.
 */
package app.live.player;

import android.view.View;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import app.chat.media.ProgressDialogs;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.AddAttentionResult;
import org.prirenia.iimm.chat.ui.live.LivePlayingActivity;

import app.net.callback.JsonCallback;

import app.chat.util.ChatUtils;

public class AttentionCallback extends JsonCallback<AddAttentionResult> {
    public final LivePlayingActivity activity;

    public AttentionCallback(LivePlayingActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onResponse(ObjectResult<AddAttentionResult> result) {
        ProgressDialogs.dismiss();
        // a refused request has no data: the server says why
        if (result.getData() == null) {
            ToastUtils.showShortToast(result.getResultMsg());
            return;
        }

        // Types 1 and 3 only hide the attention view; types 2 and 4 also send a card update and
        // rebuild the options menu before hiding it; type 5 shows the refused toast; any other
        // type leaves the screen unchanged.
        if (result.getData().getType() == 1 || result.getData().getType() == 3) {
            this.activity.attentionView.setVisibility(View.GONE);
        } else if (result.getData().getType() == 2 || result.getData().getType() == 4) {
            ChatUtils.sendCardcastUpdate(activity);
            this.activity.invalidateOptionsMenu();
            this.activity.attentionView.setVisibility(View.GONE);
        } else if (result.getData().getType() == 5) {
            ToastUtils.showShortResToastAgain(R.string.live_attention_refused);
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        // Some exceptions carry no message, so toString supplies the toast text instead of null.
        ToastUtils.showShortToast(e.getMessage() != null ? e.getMessage() : e.toString());
    }
}
