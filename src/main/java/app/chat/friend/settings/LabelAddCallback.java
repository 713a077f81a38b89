/*
 * Handles the reply to adding the user to one label, as issued by LabelCreateCallback. The
 * activity's pendingCount tracks how many such replies are still due. Each counted reply goes
 * through saveWhenLast, and the one that brings the count to zero gathers all group ids and calls
 * saveGroupLabels once.
 */
package app.chat.friend.settings;

import android.text.TextUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.ArrayList;

import okhttp3.Call;

import org.prirenia.iimm.chat.bean.Label;
import org.prirenia.iimm.chat.ui.message.single.SetLabelActivity;

import app.net.callback.JsonCallback;

public class LabelAddCallback extends JsonCallback<Label> {
    public final SetLabelActivity activity;
    public final Label label;

    public LabelAddCallback(SetLabelActivity activity, Class clazz, Label label) {
        super(clazz);
        this.activity = activity;
        this.label = label;
    }

    /**
     * Errors decrement the pending count so the remaining group labels are still saved.
     */
    @Override
    public void onError(Call call, Exception e) {
        saveWhenLast();
    }

    @Override
    public void onResponse(ObjectResult<Label> result) {
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            // Only a success code records this label's group id and counts down; other result
            // codes do neither.
            this.activity.pendingGroupIds.add(this.label.getGroupId());
            saveWhenLast();
        }

    }

    private void saveWhenLast() {
        SetLabelActivity.LabelCallback callback = this.activity.callback;
        if (callback != null) {
            // The cast requires the activity's callback to be an EmptyLabelDialogListener; the
            // counters and lists used below belong to that listener's activity.
            EmptyLabelDialogListener handler = (EmptyLabelDialogListener) callback;
            // Once the last pending label request returns, save all group ids together
            if (--handler.activity.pendingCount == 0) {
                ArrayList<String> groupIds = new ArrayList<>();
                for (int i = 0; i < handler.activity.selectedLabels.size(); i++) {
                    if (!TextUtils.isEmpty(handler.activity.selectedLabels.get(i).getGroupId())) {
                        groupIds.add(handler.activity.selectedLabels.get(i).getGroupId());
                    }
                }
                // Example: three selected labels, one without a group id, plus one new id gathered
                // here give a list of three ids, because empty ids are skipped.
                groupIds.addAll(handler.activity.pendingGroupIds);
                handler.activity.saveGroupLabels(groupIds);
            }
        }
    }
}
