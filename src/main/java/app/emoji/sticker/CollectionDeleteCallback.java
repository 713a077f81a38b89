/*
 * Handles the server's reply to a request to delete collected stickers. On success it removes the
 * deleted items from the management screen's list, clears the selection and redraws the grid. It
 * always closes the progress dialog that was opened before the request.
 */
package app.emoji.sticker;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.List;

import app.chat.media.ProgressDialogs;
import app.util.ToastUtils;

import app.net.callback.JsonCallback;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.collection.Collectiion;
import org.prirenia.iimm.chat.ui.emoji.CustomBqManageActivity;

public class CollectionDeleteCallback extends JsonCallback<Collectiion> {

    public final CustomBqManageActivity activity;
    public final List selectedList;

    public CollectionDeleteCallback(CustomBqManageActivity activity, Class<Collectiion> responseType, List selectedList) {
        super(responseType);

        this.activity = activity;
        this.selectedList = selectedList;
    }

    @Override
    public void onError(Call call, Exception error) {
        ProgressDialogs.dismiss();
        // The 1002 suffix separates this failure from a failed list load, which shows 1001.
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<Collectiion> result) {
        ProgressDialogs.dismiss();

        // A non-success code leaves the list and the selection as they are and shows no message.
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            // selectedList is the same list object as adapter.selected, so the removal must run
            // before the clear below, or nothing would be removed.
            activity.collections.removeAll(selectedList);
            activity.adapter.selected.clear();
            activity.adapter.notifyDataSetChanged();
        }
    }
}
