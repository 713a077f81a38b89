/*
 * Handles the server's reply to a member-state change in a live room. BaseCallback runs onResponse
 * or onError on the main thread. A success code toasts the doneText() string, any other code
 * toasts the server's resultMsg, and a network or parse failure shows a generic error.
 */
package app.live.player;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.live.LivePlayingActivity;

/** The reply to muting a member: says so and loads the members again. */
public class SetMemberStateCallback extends JsonCallback<Void> {
    public final LivePlayingActivity activity;

    public SetMemberStateCallback(LivePlayingActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    /**
     * Subclasses override this to change the success text without touching the reply handling.
     */
    public int doneText() {
        return R.string.live_muted_done;
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ToastUtils.showShortToast(result.getResultCode() == Result.CODE_SUCCESS ? activity.getString(doneText()) : result.getResultMsg());
        // Members reload whatever the result code, so the list matches the server after a failure
        // too.
        activity.loadMembers();
    }

    @Override
    public void onError(Call call, Exception e) {
        ToastUtils.showGenericError(activity);
    }
}
