/*
 * Fills the assistant selection list from the server's array reply. The dialog is dismissed, the
 * returned assistants are appended to the activity's list and the list adapter is told to redraw.
 */
package app.chat.ui.keyword;

import android.text.TextUtils;

import app.chat.media.ProgressDialogs;
import app.net.callback.ArrayResultCallback;
import app.util.ToastUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.assistant.GroupAssistant;
import org.prirenia.iimm.chat.ui.message.assistant.SelectGroupAssistantActivity;

public class AssistantListCallback extends ArrayResultCallback<GroupAssistant> {
    public final SelectGroupAssistantActivity activity;

    public AssistantListCallback(SelectGroupAssistantActivity activity, Class clz) {
        super(clz);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ArrayResult<GroupAssistant> result) {
        ProgressDialogs.dismiss();
        // Success is judged by non-null data, not by the result code. New items are added to
        // whatever assistants already holds rather than replacing it.
        if (result != null && result.getData() != null) {
            this.activity.assistants.addAll(result.getData());
            this.activity.adapter.notifyDataSetChanged();
        } else if (result != null && !TextUtils.isEmpty(result.getResultMsg())) {
            ToastUtils.showShortToast(result.getResultMsg());
        }
    }
}
