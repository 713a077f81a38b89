/*
 * Handles the reply to updating an existing keyword. The new keyword and reply texts are kept from
 * the request. On success they are written into the list entry whose id equals activity.keyword,
 * the id TagFlowItemListener set when the tag was tapped. The screen then leaves edit mode, clears
 * both inputs and posts a "GroupAssistantKeyword" event.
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

public class UpdateKeywordCallback extends JsonCallback<KeyWord> {
    public final GroupAssistantAddKeywordActivity activity;
    public final String keyword;
    public final String value;

    public UpdateKeywordCallback(GroupAssistantAddKeywordActivity activity, Class clz, String keyword, String value) {
        super(clz);
        this.activity = activity;
        this.keyword = keyword;
        this.value = value;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<KeyWord> result) {
        ProgressDialogs.dismiss();
        // For example, with keyWords [k1, k2, k3] and k2 being edited, k2's object is changed,
        // removed and put back at index 1, giving [k1, k2', k3] in the same order. The loop has no
        // break, so every entry with that id is updated. If no id matches, the list, the inputs
        // and the edit state stay as they are and no event is posted.
        if (result != null && result.getResultCode() == Result.CODE_SUCCESS) {
            // Replace the edited keyword in place
            for (int i = 0; i < this.activity.keyWords.size(); i++) {
                if (TextUtils.equals(this.activity.keyWords.get(i).getId(), this.activity.keyword)) {
                    KeyWord keyWord = this.activity.keyWords.get(i);
                    keyWord.setKeyword(keyword);
                    keyWord.setValue(value);
                    this.activity.keyWords.remove(i);
                    this.activity.keyWords.add(i, keyWord);
                    this.activity.tagAdapter.notifyDataChanged();
                    this.activity.hasChanges = false;
                    this.activity.saveButton.setText(this.activity.getString(R.string.done));
                    this.activity.keywordEdit.setText("");
                    this.activity.replyEdit.setText("");

                    EventBus.getDefault().post((new EventNotifyByTag("GroupAssistantKeyword")));
                }
            }
        } else if (result != null && !TextUtils.isEmpty(result.getResultMsg())) {
            ToastUtils.showShortToast(result.getResultMsg());
        }
    }
}
