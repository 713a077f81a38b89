/*
 * Receives a page of business-circle messages and merges it into the activity's message list,
 * moving the page index forward and caching a refreshed first page. A refresh clears the list
 * before adding. Both a success and a network error end the pull-to-refresh animation.
 */
package app.circle.business;

import app.chat.media.ListCacheUtil;
import app.net.callback.ArrayResultCallback;
import app.util.ToastUtils;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import java.util.List;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;

public class CachedPublicMessageCallback extends ArrayResultCallback<PublicMessage> {
    public final BusinessCircleActivityNew activity;
    public final boolean refresh;

    public CachedPublicMessageCallback(BusinessCircleActivityNew activity, Class cls,
                                       boolean refresh) {
        super(cls);
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onError(Call call, Exception e) {
        activity.getApplicationContext();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
        activity.refreshListView.onRefreshComplete();
    }

    @Override
    public void onResponse(ArrayResult<PublicMessage> result) {
        final List<PublicMessage> data = result.getData();
        // The list is cleared before the empty check, so a refresh that returns no data leaves the
        // list empty.
        if (this.refresh) {
            activity.messages.clear();
        }
        if ((data != null) && (data.size() > 0)) {
            // pageIndex advances only when this page had items, for example from 0 to 1 after the
            // first non-empty load. An empty or null page leaves it unchanged.
            activity.pageIndex = (1 + activity.pageIndex);
            if (refresh) {
                // Only refreshed pages are cached, stored under the user's id and the
                // business_circle key.
                ListCacheUtil.saveList(activity.getApplicationContext(),
                        activity.userId, "business_circle", result);
            }
            activity.messages.addAll(data);
        }
        activity.adapter.notifyDataSetChanged();
        activity.refreshListView.onRefreshComplete();
    }
}
