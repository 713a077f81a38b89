/*
 * Updates one row of the sticker shop after a sticker-pack download request. A failure puts the
 * download label back on the row's button, makes it clickable again and shows a toast. A reply
 * marks the pack as downloaded and redraws only that row.
 */
package app.emoji.sticker;

import android.view.View;
import android.widget.Button;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import app.util.ToastUtils;

import app.net.callback.JsonCallback;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.BqBao;
import org.prirenia.iimm.chat.ui.emoji.BqShopActivity;

public class EmojiDownloadCallback extends JsonCallback<String> {

    public final BqShopActivity shopActivity;
    public final BqBao bqBao;
    public final int position;
    public final View itemView;

    public EmojiDownloadCallback(BqShopActivity shopActivity, Class<String> responseType, BqBao bqBao, int position, View itemView) {
        super(responseType);

        this.shopActivity = shopActivity;
        this.bqBao = bqBao;
        this.position = position;
        this.itemView = itemView;
    }

    @Override
    public void onError(Call call, Exception error) {
        // itemView must be a Button, or this cast throws ClassCastException.
        Button textView = (Button) itemView;
        textView.setText(R.string.action_download);
        ToastUtils.showShortToast(shopActivity.getResources().getString(R.string.bq_download_failed));
        itemView.setClickable(true);
    }

    @Override
    public void onResponse(ObjectResult<String> result) {
        // Status 1 is set whatever result code the reply carries.
        bqBao.setEmoDownStatus(1);
        shopActivity.adapter.notifyItemChanged(position);
    }
}
