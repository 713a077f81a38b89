/*
 * Generic reply handler for PersonDataSetActivity that dismisses the progress dialog and, on a
 * success code, shows the report-success toast.
 */
package app.chat.friend.settings;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import app.chat.media.ProgressDialogs;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.message.single.PersonDataSetActivity;

import app.net.callback.JsonCallback;

public class SimpleResultCallback extends JsonCallback<Void> {
    public final PersonDataSetActivity activity;

    public SimpleResultCallback(PersonDataSetActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        // Errors only close the dialog and show no message; a failed result code likewise gives no
        // feedback beyond dismissing it.
        ProgressDialogs.dismiss();
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            ToastUtils.showShortResToastAgain(R.string.report_success);
        }

    }
}
