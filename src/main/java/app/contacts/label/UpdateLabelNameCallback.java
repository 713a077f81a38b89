/*
 * Handles the reply to a label rename from CreateLabelActivity. On success it writes the name
 * currently in labelNameInput to LabelDao, keyed by the activity's ownerId and the label's
 * groupId. A failed result toasts the server's message, and a network error shows a generic error.
 */
package app.contacts.label;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.bean.Label;
import org.prirenia.iimm.chat.db.dao.LabelDao;
import org.prirenia.iimm.chat.ui.contacts.label.CreateLabelActivity;

public class UpdateLabelNameCallback extends JsonCallback<Label> {
    public final CreateLabelActivity activity;

    public UpdateLabelNameCallback(CreateLabelActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ToastUtils.showGenericError(this.activity);
    }

    @Override
    public void onResponse(ObjectResult<Label> result) {
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            // The name is read from the field when the reply arrives, not when the request was
            // sent, so any edit made in between is what gets stored.
            LabelDao.getInstance().updateLabelName(this.activity.ownerId, this.activity.label.getGroupId(), this.activity.labelNameInput.getText().toString());
        } else {
            ToastUtils.showLongToast(result.getResultMsg());
        }

    }
}
