/*
 * Handles the server's reply to a business-circle page request by writing straight into
 * BusinessCircleActivityNew's messages list, pageIndex and adapter. With refresh set the list is
 * replaced and the first page is cached through ListCacheUtil under "business_circle" for the
 * activity's userId; otherwise the page is appended. Success and failure both end the
 * pull-to-refresh spinner.
 */
package app.circle.business;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import java.util.List;

import app.chat.media.ListCacheUtil;
import app.net.callback.ArrayResultCallback;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;

public class BusinessCircleListCallback extends ArrayResultCallback<PublicMessage> {

    public final BusinessCircleActivityNew activity;
    /**
     * True makes the reply replace the list as a first page; false appends it as the next page.
     */
    public final boolean refresh;

    public BusinessCircleListCallback(BusinessCircleActivityNew activity, Class clazz, boolean refresh) {
        super(clazz);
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
        List<PublicMessage> array = result.getData();

        // Clearing comes before the data check, so a refresh that returns null or an empty page
        // still empties the list.
        if (refresh) {
            activity.messages.clear();
        }

        if (array != null && array.size() > 0) {
            // pageIndex only advances when the page held at least one item, so an empty page
            // leaves the next request at the same index.
            activity.pageIndex++;
            if (refresh) {
                // 将第一页数据缓存到本地
                ListCacheUtil.saveList(activity.getApplicationContext(), activity.userId, "business_circle", result);
            }
            activity.messages.addAll(array);
        }
        activity.adapter.notifyDataSetChanged();
        activity.refreshListView.onRefreshComplete();
    }
}
