/*
 * Completes a delete-label request started by DeleteLabelClickListener. Every reply hides the
 * progress dialog first. Only on a success result does it remove the label from LabelDao, keyed by
 * the activity's ownerId and the label's groupId, and ask LabelActivity to reload its list.
 */
package app.contacts.label;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;

import okhttp3.Call;

import org.prirenia.iimm.chat.bean.Label;
import org.prirenia.iimm.chat.db.dao.LabelDao;
import org.prirenia.iimm.chat.ui.contacts.label.LabelActivity;

public class DeleteLabelCallback extends JsonCallback<Label> {
    public final LabelActivity activity;
    public final Label label;

    public DeleteLabelCallback(LabelActivity activity, Class clazz, Label label) {
        super(clazz);
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
    }

    @Override
    public void onResponse(ObjectResult<Label> result) {
        ProgressDialogs.dismiss();
        // A non-success result leaves the stored label and the shown list unchanged and displays
        // nothing.
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            LabelDao.getInstance().deleteLabel(this.activity.ownerId, this.label.getGroupId());
            this.activity.reloadLabels();
        }

    }
}
