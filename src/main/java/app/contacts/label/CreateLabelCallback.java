/*
 * Handles the server reply to a create-label request from CreateLabelActivity. On success it
 * stores the returned label in LabelDao and passes it to the activity's onLabelCreated. On a
 * failed result code it dismisses the progress dialog and shows the server's message.
 */
package app.contacts.label;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.bean.Label;
import org.prirenia.iimm.chat.db.dao.LabelDao;
import org.prirenia.iimm.chat.ui.contacts.label.CreateLabelActivity;

public class CreateLabelCallback extends JsonCallback<Label> {
    public final CreateLabelActivity activity;

    public CreateLabelCallback(CreateLabelActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        // A network failure only hides the progress dialog and shows the user no message.
        ProgressDialogs.dismiss();
    }

    @Override
    public void onResponse(ObjectResult<Label> result) {
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            // Storing first means LabelDao already holds the new label when onLabelCreated runs.
            LabelDao.getInstance().createLabel(result.getData());
            this.activity.onLabelCreated(result.getData());
        } else {
            ProgressDialogs.dismiss();
            ToastUtils.showLongToast(result.getResultMsg());
        }

    }
}
