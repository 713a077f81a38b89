/*
 * Handles the reply to a request on the assistant detail screen that returns the assistant's full
 * detail. Every outcome dismisses the dialog. A success stores the detail on the activity, toasts
 * the done-plus-activision strings, posts a "GroupAssistant" event and redraws through refreshView
 * with true. A failure shows the server message when there is one.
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
import org.prirenia.iimm.chat.bean.assistant.GroupAssistantDetail;
import org.prirenia.iimm.chat.ui.message.assistant.GroupAssistantDetailActivity;

public class DetailLoadCallback extends JsonCallback<GroupAssistantDetail> {
    public final GroupAssistantDetailActivity activity;

    public DetailLoadCallback(GroupAssistantDetailActivity activity, Class clz) {
        super(clz);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<GroupAssistantDetail> result) {
        ProgressDialogs.dismiss();
        if (result != null && result.getResultCode() == Result.CODE_SUCCESS) {
            // The detail is stored before the event is posted and refreshView runs, so anything
            // they trigger that reads assistantDetail finds the new value.
            this.activity.assistantDetail = result.getData();
            ToastUtils.showShortToast(this.activity.getString(R.string.done) + this.activity.getString(R.string.activision));
            EventBus.getDefault().post((new EventNotifyByTag("GroupAssistant")));
            GroupAssistantDetailActivity.refreshView(this.activity, true);
        } else if (result != null && !TextUtils.isEmpty(result.getResultMsg())) {
            ToastUtils.showShortToast(result.getResultMsg());
        }
    }
}
