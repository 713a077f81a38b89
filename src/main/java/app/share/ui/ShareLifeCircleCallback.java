/*
 * Handles the reply to a post shared to the life circle: on failure it closes the share dialog and
 * shows a toast, and on success it switches the share dialog to another state.
 */
package app.share.ui;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.share.ShareLifeCircleActivity;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

public class ShareLifeCircleCallback extends JsonCallback<String> {
    public final ShareLifeCircleActivity activity;

    public ShareLifeCircleCallback(ShareLifeCircleActivity activity, Class dataObjectType) {
        super(dataObjectType);
        this.activity = activity;
    }


    @Override
    public void onError(Call call, Exception e) {
        // A network error closes shareDialog rather than the progress dialog, and appends code
        // 1002 to the toast.
        activity.shareDialog.dismiss();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<String> result) {
        ProgressDialogs.dismiss();
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            // The dialog stays open here; only its state changes.
            this.activity.shareDialog.showErrorState();
        } else {
            activity.shareDialog.dismiss();
            ToastUtils.showShortToast(activity.getString(R.string.share_failed));
        }
    }
}
