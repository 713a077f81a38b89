package app.chat.ui.keyword;

import android.text.TextUtils;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

import org.prirenia.iimm.chat.bean.EventNotifyByTag;
import org.prirenia.iimm.chat.bean.assistant.KeyWord;
import org.prirenia.iimm.chat.ui.message.assistant.GroupAssistantAddKeywordActivity;

public class DeleteKeywordCallback extends JsonCallback<KeyWord> {
    public final GroupAssistantAddKeywordActivity activity;
    public final int position;
    public final String keywordId;

    public DeleteKeywordCallback(GroupAssistantAddKeywordActivity activity, Class clz, int position, String keywordId) {
        super(clz);
        this.activity = activity;
        this.position = position;
        this.keywordId = keywordId;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(ToastUtils.resources.getString(2131821572) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<KeyWord> result) {
        ProgressDialogs.dismiss();
        if (result != null && result.getResultCode() == 1) {
            // Removes by the index captured at click time. An index no longer in range throws
            // IndexOutOfBoundsException.
            this.activity.keyWords.remove(position);
            this.activity.tagAdapter.notifyDataChanged();
            // If the deleted keyword is the one open for editing, clear both inputs and leave edit
            // mode. Other deletions leave the inputs untouched.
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
