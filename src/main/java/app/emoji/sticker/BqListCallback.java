/*
 * Parses one page of the sticker pack list for BqManageActivity and merges it into bqList.
 * loadType records whether the request came from pull-to-refresh (0) or from load-more, and it
 * decides whether finishRefresh or finishLoadMore stops the spinner on success, on error and on a
 * parse failure. A pageIndex of 0 replaces the list and later pages append to it. A page with
 * fewer than fifteen packs switches load-more off.
 */
package app.emoji.sticker;

import com.alibaba.fastjson.JSON;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.ArrayList;

import app.net.callback.JsonCallback;
import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.prirenia.iimm.chat.bean.BqBao;
import org.prirenia.iimm.chat.ui.emoji.BqManageActivity;

public class BqListCallback extends JsonCallback<String> {
    public final BqManageActivity activity;

    public BqListCallback(BqManageActivity bqManageActivity, Class cls) {
        super(cls);
        this.activity = bqManageActivity;
    }

    @Override
    public void onError(Call call, Exception exc) {
        if (this.activity.loadType == 0) {
            this.activity.refreshLayout.finishRefresh();
        } else {
            // The failed page was never shown, so the next load-more asks for it again.
            this.activity.pageIndex--;
            this.activity.refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onResponse(ObjectResult<String> objectResult) {
        try {
            // Only the first element of the data array is read; it holds the store id and the
            // imEmojiStore array of packs.
            JSONArray data = new JSONArray(objectResult.getData());
            // An empty array leaves bqList untouched and only stops the spinner.
            if (data.length() > 0) {
                JSONObject store = data.getJSONObject(0);
                JSONArray packs = store.getJSONArray("imEmojiStore");
                String storeId = store.getString("id");
                store.getString("userId");
                ArrayList loaded = new ArrayList();
                for (int i = 0; i < packs.length(); i++) {
                    BqBao bqBao = JSON.parseObject(packs.getJSONObject(i).toString(), BqBao.class);
                    // Every pack gets the store's id, which overwrites any id parsed from the
                    // pack's own JSON.
                    bqBao.setId(storeId);
                    loaded.add(bqBao);
                }
                if (this.activity.pageIndex == 0) {
                    this.activity.bqList.clear();
                }
                this.activity.bqList.addAll(loaded);
                this.activity.bqAdapter.notifyDataSetChanged();
                // Fifteen acts as the page size: a page of 15 keeps load-more enabled, while 14
                // means the last page has been reached.
                if (loaded.size() < 15) {
                    this.activity.refreshLayout.setEnableLoadMore(false);
                } else {
                    this.activity.refreshLayout.setEnableLoadMore(true);
                }
            }
            if (this.activity.loadType == 0) {
                this.activity.refreshLayout.finishRefresh();
            } else {
                this.activity.refreshLayout.finishLoadMore();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (this.activity.loadType == 0) {
                this.activity.refreshLayout.finishRefresh();
            } else {
                this.activity.refreshLayout.finishLoadMore();
            }
        }
    }
}
