/*
 * Handles the reply to a status change on the assistant detail screen, whose response carries no
 * data. Every outcome dismisses the dialog. A success toasts the freeze-plus-activision strings,
 * posts a "GroupAssistant" event so other screens reload, and redraws through refreshView with
 * false, the opposite flag to DetailLoadCallback. A failure shows the server message when present.
 */
package app.chat.ui.keyword;

import android.text.TextUtils;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.EventNotifyByTag;
import org.prirenia.iimm.chat.ui.message.assistant.GroupAssistantDetailActivity;

public class DetailStatusCallback extends JsonCallback<Void> {
    public final GroupAssistantDetailActivity activity;

    public DetailStatusCallback(GroupAssistantDetailActivity activity, Class clz) {
        super(clz);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        if (result != null && result.getResultCode() == Result.CODE_SUCCESS) {
            ToastUtils.showShortToast(this.activity.getString(R.string.freeze) + this.activity.getString(R.string.activision));
            EventBus.getDefault().post((new EventNotifyByTag("GroupAssistant")));
            // Unlike DetailLoadCallback, nothing is stored on the activity here, so
            // assistantDetail keeps its previous value.
            GroupAssistantDetailActivity.refreshView(this.activity, false);
        } else if (result != null && !TextUtils.isEmpty(result.getResultMsg())) {
            ToastUtils.showShortToast(result.getResultMsg());
        }
    }
}
