/*
 * Fills the sticker management screen from the server's list reply. On success the activity's
 * collections are replaced as a whole and the grid is redrawn; otherwise the server's message is
 * shown.
 */
package app.emoji.sticker;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import app.util.ToastUtils;

import app.net.callback.ArrayResultCallback;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.collection.Collectiion;
import org.prirenia.iimm.chat.ui.emoji.CustomBqManageActivity;

public class CollectionListCallback extends ArrayResultCallback<Collectiion> {

    public final CustomBqManageActivity manageActivity;

    public CollectionListCallback(CustomBqManageActivity manageActivity, Class<Collectiion> responseType) {
        super(responseType);

        this.manageActivity = manageActivity;
    }

    @Override
    public void onError(Call call, Exception error) {
        // The 1001 suffix marks a failed list load, which keeps it apart from the 1002 used for a
        // failed delete.
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1001)");

    }

    @Override
    public void onResponse(ArrayResult<Collectiion> result) {
        // A success code with null data still goes to the else branch, which shows the result
        // message and leaves the old list in place.
        if (result.getResultCode() == Result.CODE_SUCCESS && result.getData() != null) {
            manageActivity.collections.clear();
            manageActivity.collections.addAll(result.getData());
            manageActivity.adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showShortToast(result.getResultMsg());

        }
    }
}
