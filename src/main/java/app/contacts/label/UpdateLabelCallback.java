/*
 * Finishes saving a label's members. On a successful response it writes the user id list into the
 * local label store, returns the label's group id as NEW_LABEL_ID with RESULT_OK and finishes the
 * activity. Both the error and the response path dismiss the shared progress dialog first.
 */
package app.contacts.label;

import android.app.Activity;
import android.content.Intent;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Label;
import org.prirenia.iimm.chat.db.dao.LabelDao;
import org.prirenia.iimm.chat.ui.contacts.label.SelectLabelFriendActivity;

public class UpdateLabelCallback extends JsonCallback<Label> {

    public final SelectLabelFriendActivity activity;
    public final Label label;
    public final String userIdListStr;

    /**
     * contentStr is the JSON array of user ids built by LabelCreateWithMembersCallback, and it is stored
     * unchanged.
     */
    public UpdateLabelCallback(SelectLabelFriendActivity activity, Class<Label> clazz, Label label, String contentStr) {
        super(clazz);
        this.activity = activity;
        this.label = label;
        this.userIdListStr = contentStr;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        // A network failure only shows a toast, and the activity stays open.
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1001)");
    }

    @Override
    public void onResponse(ObjectResult<Label> result) {
        ProgressDialogs.dismiss();
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            // The local list is updated only after the server accepts, keyed by the activity's
            // ownerId and the label's group id.
            LabelDao.getInstance().updateLabelUserIdList(activity.ownerId, label.getGroupId(), userIdListStr);
            Intent data = new Intent();
            data.putExtra("NEW_LABEL_ID", label.getGroupId());
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else {
            // A non-success code shows a generic error and leaves the local label unchanged.
            ToastUtils.showGenericError(activity);
        }
    }
}
