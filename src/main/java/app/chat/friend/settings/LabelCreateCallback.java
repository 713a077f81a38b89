/*
 * Handles the reply to creating a new label named labelName. On success it posts the new label's
 * group id and the friend's user id to the configured label-members URL, chaining LabelAddCallback
 * to count down and save. On a network error it shows a toast that names the label.
 */
package app.chat.friend.settings;

import android.app.Activity;
import android.widget.Toast;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.HashMap;

import okhttp3.Call;

import org.prirenia.iimm.chat.bean.Label;
import org.prirenia.iimm.chat.ui.message.single.SetLabelActivity;

import app.net.callback.JsonCallback;
import app.util.text.TextHelper;

public class LabelCreateCallback extends JsonCallback<Label> {
    public final SetLabelActivity activity;
    public final String labelName;

    public LabelCreateCallback(SetLabelActivity activity, Class clazz, String labelName) {
        super(clazz);
        this.activity = activity;
        this.labelName = labelName;
    }

    @Override
    public void onError(Call call, Exception e) {
        // The toast needs a context from the EmptyLabelDialogListener behind the callback; with no
        // callback set, the error shows nothing.
        SetLabelActivity.LabelCallback callback = this.activity.callback;
        if (callback != null) {
            Activity callbackActivity = ((EmptyLabelDialogListener) callback).activity;
            Toast.makeText(callbackActivity, callbackActivity.getString(2131822228, this.labelName), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onResponse(ObjectResult<Label> result) {
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            // A failed result code starts no member request, so LabelAddCallback never runs for
            // this label.
            Label label = result.getData();
            // Attach the user to the newly created label
            HashMap params = new HashMap<>();
            params.put("access_token", activity.coreManager.selfStatus.accessToken);
            params.put("groupId", label.getGroupId());
            TextHelper.configureAndBuild(TextHelper.putAndCreate(params, "userIdListStr", activity.friendUserId),
                    activity.coreManager.getConfig().labelMembersUpdateUrl, params)
                    .execute(new LabelAddCallback(activity, Label.class, label));
        }

    }
}
