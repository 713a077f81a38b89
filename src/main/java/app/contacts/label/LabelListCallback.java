/*
 * Receives the label list requested by LabelRefreshListener. On success it replaces the stored
 * labels for the activity's ownerId through LabelDao.refreshLabel and has LabelActivity reload
 * from the store.
 */
package app.contacts.label;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.List;

import app.net.callback.ArrayResultCallback;

import okhttp3.Call;

import org.prirenia.iimm.chat.bean.Label;
import org.prirenia.iimm.chat.db.dao.LabelDao;
import org.prirenia.iimm.chat.ui.contacts.label.LabelActivity;

public class LabelListCallback extends ArrayResultCallback<Label> {
    public final LabelActivity activity;

    public LabelListCallback(LabelActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onResponse(ArrayResult<Label> result) {
        // A failed result code or a network error changes nothing, so the list keeps showing what
        // LabelDao held before.
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            List<Label> labels = result.getData();
            LabelDao.getInstance().refreshLabel(this.activity.ownerId, labels);
            this.activity.reloadLabels();
        }

    }

    @Override
    public void onError(Call call, Exception e) {
    }
}
