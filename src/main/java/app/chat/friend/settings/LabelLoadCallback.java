/*
 * Receives the label list fetched for the current user from the label screen. On a success code,
 * the list replaces the local labels for myUserId through LabelDao.refreshLabel, and the screen
 * closes. On any other code, or on a transport error, only the progress dialog is dismissed and
 * the screen stays open with no message.
 */
package app.chat.friend.settings;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.List;

import app.chat.media.ProgressDialogs;
import app.net.callback.ArrayResultCallback;

import okhttp3.Call;

import org.prirenia.iimm.chat.bean.Label;
import org.prirenia.iimm.chat.db.dao.LabelDao;
import org.prirenia.iimm.chat.ui.message.single.SetLabelActivity;

/*
ラベル読み込みコールバック
 */

public class LabelLoadCallback extends ArrayResultCallback<Label> {
    public final SetLabelActivity activity;

    public LabelLoadCallback(SetLabelActivity labelActivity, Class

            resultDataClass) {
        super(resultDataClass);
        activity = labelActivity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismissProgress();

    }

    @Override
    public void onResponse(ArrayResult<Label> result) {
        ProgressDialogs.dismissProgress();
        if (result.getResultCode() == Result.CODE_SUCCESS) {

            List<Label> vatGroups = result.getData();
            LabelDao.getInstance().refreshLabel(activity.myUserId, vatGroups);
            // finish comes after refreshLabel, so the database already holds the new list when the
            // screen closes.
            activity.finish();
        }
    }
}
