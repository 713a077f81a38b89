/*
 * Handles the reply to deleting one keyword, the request built by DeleteKeywordListener. The
 * keyword object at the given position is read when the callback is created, so later changes to
 * the list's order do not change which entry is removed. On success the tag view is redrawn and a
 * "GroupAssistantKeyword" event is posted.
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

public class DeleteKeywordCallback extends JsonCallback<KeyWord> {
    public final GroupAssistantAddKeywordActivity activity;
    public final int position;
    public final String keywordId;
    private final KeyWord target;

    public DeleteKeywordCallback(GroupAssistantAddKeywordActivity activity, Class clz, int position, String keywordId) {
        super(clz);
        this.activity = activity;
        this.position = position;
        this.keywordId = keywordId;
        // The position must point at the clicked keyword in keyWords at this moment. The callback
        // is built before execute runs, so the object captured is the one the user clicked.
        this.target = activity.keyWords.get(position);
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<KeyWord> result) {
        ProgressDialogs.dismiss();
        if (result != null && result.getResultCode() == Result.CODE_SUCCESS) {
            // Removes the keyword captured at click time. One no longer in the list is left
            // as it is.
            this.activity.keyWords.remove(target);
            this.activity.tagAdapter.notifyDataChanged();
            // activity.keyword holds the id of the keyword that TagFlowItemListener opened for
            // editing. For example, deleting id k2 while k2 is being edited empties both inputs
            // and leaves edit mode, while deleting any other id keeps the edit in progress.
            if (TextUtils.equals(this.activity.keyword, keywordId)) {
                this.activity.keywordEdit.setText("");
                this.activity.replyEdit.setText("");
                this.activity.hasChanges = false;
            }
            EventBus.getDefault().post((new EventNotifyByTag("GroupAssistantKeyword")));
        } else if (result != null && !TextUtils.isEmpty(result.getResultMsg())) {
            ToastUtils.showShortToast(result.getResultMsg());
        }
    }
}
