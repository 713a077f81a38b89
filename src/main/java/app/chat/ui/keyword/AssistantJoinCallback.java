/*
 * Handles the reply to the add-assistant request sent by AddAssistantClickListener. The progress
 * dialog is dismissed on every outcome. A success records the assistant as joined in the activity,
 * redraws the list, shows a confirmation toast and posts a "GroupAssistant" event. A failure shows
 * the server's message if it has one.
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
import org.prirenia.iimm.chat.bean.assistant.GroupAssistant;
import org.prirenia.iimm.chat.ui.message.assistant.SelectGroupAssistantActivity;

public class AssistantJoinCallback extends JsonCallback<Void> {
    public final SelectGroupAssistantActivity.AssistantAdapter adapter;
    public final GroupAssistant assistant;

    public AssistantJoinCallback(SelectGroupAssistantActivity.AssistantAdapter adapter, Class clz, GroupAssistant assistant) {
        super(clz);
        this.adapter = adapter;
        this.assistant = assistant;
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
            // joinedAssistants is keyed by assistant id, with the id as the value too, so joining
            // the same assistant twice leaves one entry. The list adapter is reached through this
            // adapter's activity and redrawn so the row can show its new state.
            this.adapter.activity.joinedAssistants.put(assistant.getId(), assistant.getId());
            this.adapter.activity.adapter.notifyDataSetChanged();
            ToastUtils.showShortToast(this.adapter.activity.getString(R.string.done) + this.adapter.activity.getString(R.string.activision));
            EventBus.getDefault().post((new EventNotifyByTag("GroupAssistant")));
        } else if (result != null && !TextUtils.isEmpty(result.getResultMsg())) {
            ToastUtils.showShortToast(result.getResultMsg());
        }
    }
}
