/*
 * Handles the JSON result of one file upload from AddFensaRexActivity. An error or a non-null
 * result shows a toast, increments the activity's finishedCount and asks it to check whether all
 * uploads are done.
 */
package app.fensarex.ui;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.db.InternationalizationHelper;
import org.prirenia.iimm.chat.ui.fensarex.AddFensaRexActivity;

import app.net.callback.JsonCallback;

public class FensaRexUploadCallback extends JsonCallback<Void> {
    public final AddFensaRexActivity activity;

    public FensaRexUploadCallback(AddFensaRexActivity activity, Class<Void> aClass) {
        super(aClass);
        this.activity=activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        // A network error still counts as finished, so the remaining uploads do not wait on this
        // one.
        AddFensaRexActivity.showToast(activity, activity.getString(R.string.net_exception) + "(1003)");
        activity.finishedCount++;
        activity.checkUploadsDone();
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        // A null result only shows a toast: finishedCount is not incremented and checkUploadsDone
        // is not called.
        if (result == null) {
            AddFensaRexActivity.showToast(activity, activity.getString(R.string.data_save_failed));
        } else {
            // The shown position is finishedCount + 1 out of pendingFiles.size(), read before the
            // increment; after two of five are done, it shows 3/5.
            AddFensaRexActivity.showToast(activity, InternationalizationHelper.getString("NUMBER")+" " + (activity.finishedCount + 1) + "/" + activity.pendingFiles.size() +" "+InternationalizationHelper.getString("INDIVIDUAL") + InternationalizationHelper.getString("UPLOAD_SUCCESSFUL"));
            activity.finishedCount++;
            activity.checkUploadsDone();
        }
    }
}
