/*
 * Handles the server's reply to adding a keyword on the group assistant keyword screen. Every
 * reply first dismisses the progress dialog. A success appends the returned keyword to the
 * activity's list, redraws the tag view, empties both inputs for the next entry and posts a
 * "GroupAssistantKeyword" event so other listeners reload.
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
import org.prirenia.iimm.chat.bean.assistant.KeyWord;
import org.prirenia.iimm.chat.ui.message.assistant.GroupAssistantAddKeywordActivity;

public class AddKeywordCallback extends JsonCallback<KeyWord> {
    public final GroupAssistantAddKeywordActivity activity;

    public AddKeywordCallback(GroupAssistantAddKeywordActivity activity, Class clz) {
        super(clz);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<KeyWord> result) {
        ProgressDialogs.dismiss();
        // A null result, or a failure without a message, only dismisses the dialog and shows
        // nothing.
        if (result != null && result.getResultCode() == Result.CODE_SUCCESS) {
            this.activity.keyWords.add(result.getData());
            this.activity.tagAdapter.notifyDataChanged();
            // The inputs are cleared only after the keyword is in the list, so a failed add keeps
            // the typed text for a retry.
            this.activity.keywordEdit.setText("");
            this.activity.replyEdit.setText("");
            EventBus.getDefault().post((new EventNotifyByTag("GroupAssistantKeyword")));
        } else if (result != null && !TextUtils.isEmpty(result.getResultMsg())) {
            ToastUtils.showShortToast(result.getResultMsg());
        }

    }
}
