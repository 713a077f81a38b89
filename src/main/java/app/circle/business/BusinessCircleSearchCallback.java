/*
 * Loads search results into BusinessCircleActivityNew through the same clear, append and notify
 * path as the list callback, but with no cache and no pageIndex change. It sets hasMore from the
 * page size and shows the empty view when nothing is left to display.
 */
package app.circle.business;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import java.util.List;

import app.net.callback.ArrayResultCallback;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;

public class BusinessCircleSearchCallback extends ArrayResultCallback<PublicMessage> {

    public final BusinessCircleActivityNew activity;
    public final boolean refresh;

    public BusinessCircleSearchCallback(BusinessCircleActivityNew activity, Class clazz, boolean refresh) {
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

        if (refresh) {
            activity.messages.clear();
        }

        if (array != null && array.size() > 0) {
            activity.messages.addAll(array);
        }

        // A page with fewer than 50 items, or a null page, counts as the last one: 49 items gives
        // hasMore false and 50 gives true.
        activity.hasMore = !(array == null || array.size() < 50);

        activity.adapter.notifyDataSetChanged();
        activity.refreshListView.onRefreshComplete();

        // 显示告诉是否为空
        if (activity.adapter.isEmpty()) {
            // Reached when the adapter has no rows after the update, for example after a refresh
            // that returned nothing.
            activity.showEmptyView();
        }
    }
}
