/*
 * Handles the server reply to deleting one entry from BqManageActivity's list. On error it shows a
 * toast; on success it drops the entry and refreshes the adapter.
 */
package app.emoji.sticker;

import android.view.View;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.emoji.BqManageActivity;

public class BqDeleteCallback extends JsonCallback<String> {
    public final BqManageActivity activity;
    public final View view;
    public final int position;
    private final Object item;

    public BqDeleteCallback(BqManageActivity bqManageActivity, Class cls, View view, int position) {
        super(cls);
        this.activity = bqManageActivity;
        this.view = view;
        this.position = position;
        // position must be a valid index into bqList when the callback is built, or get throws.
        this.item = bqManageActivity.bqList.get(position);
    }

    @Override
    public void onError(Call call, Exception exc) {
        ToastUtils.showShortToast(this.activity.getResources().getString(R.string.feed_delete_faild));
        // The clicked view is made clickable again on both outcomes, so after an error the user
        // can retry.
        this.view.setClickable(true);
    }

    @Override
    public void onResponse(ObjectResult<String> objectResult) {
        this.view.setClickable(true);
        // the item was captured when the request was made, and it is removed by identity, not by index.
        this.activity.bqList.remove(this.item);
        this.activity.bqAdapter.notifyDataSetChanged();
    }
}
