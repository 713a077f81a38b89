/*
 * Handles the reply to an invite-centre request such as the VIP exchange sent by
 * VipExchangeConfirmListener. Any server response is shown as a toast with its message, and the
 * invite info is then reloaded.
 */
package app.chat.ui.listeners;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.me.InviteCenterActivity;

public class InviteCallback extends JsonCallback<Void> {

    public final InviteCenterActivity activity;
    public InviteCallback(InviteCenterActivity activity,Class<Void> type) {
        super(type);
        this.activity=activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1001)");
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        // There is no result-code check: the server message is shown whatever the outcome, and
        // loadInviteInfo refreshes the page to reflect it.
        ToastUtils.showShortToast(result.getResultMsg());
        int pageIndex = InviteCenterActivity.pageIndex;
        activity.loadInviteInfo();
    }
}
