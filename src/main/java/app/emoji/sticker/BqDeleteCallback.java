package app.emoji.sticker;

import android.view.View;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.emoji.BqManageActivity;

/**
 * Result of deleting the item at a fixed index. The view is made clickable again on both error and
 * success.
 */
public class BqDeleteCallback extends JsonCallback<String> {
    public final BqManageActivity activity;
    public final View view;
    public final int position;

    public BqDeleteCallback(BqManageActivity bqManageActivity, Class cls, View view, int i) {
        super(cls);
        this.activity = bqManageActivity;
        this.view = view;
        this.position = i;
    }

    @Override
    public void onError(Call call, Exception exc) {
        ToastUtils.showShortToast(this.activity.getResources().getString(R.string.feed_delete_faild));
        this.view.setClickable(true);
    }

    @Override
    public void onResponse(ObjectResult<String> objectResult) {
        this.view.setClickable(true);
        // position was captured when the request was made, and the item is removed by that index.
        this.activity.bqList.remove(this.position);
        this.activity.bqAdapter.notifyDataSetChanged();
    }
}
