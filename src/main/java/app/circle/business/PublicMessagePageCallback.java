/*
 * Receives a page of business-circle messages, replacing the list on refresh or appending
 * otherwise, then updates hasMore, the adapter and the refresh animation. When the list ends up
 * empty, it shows the empty view. A network error shows a toast and only ends the refresh.
 */
package app.circle.business;

import app.net.callback.ArrayResultCallback;
import app.util.ToastUtils;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import java.util.List;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;

public class PublicMessagePageCallback extends ArrayResultCallback<PublicMessage> {
    public final BusinessCircleActivityNew activity;
    public final boolean refresh;

    public PublicMessagePageCallback(BusinessCircleActivityNew activity, Class cls,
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
        List<PublicMessage> data = result.getData();
        if (refresh) {
            activity.messages.clear();
        }
        if ((data != null) && (data.size() > 0)) {
            activity.messages.addAll(data);
        }
        // A page counts as full at 50 items. For example, 50 items set hasMore to true, while 49
        // items or a null page set it to false.
        activity.hasMore = ((data != null) && (data.size() >= 50));
        activity.adapter.notifyDataSetChanged();
        activity.refreshListView.onRefreshComplete();
        // The check comes after the redraw, so a refresh that cleared the list and got nothing
        // back shows the empty view.
        if (activity.adapter.isEmpty()) {
            activity.showEmptyView();
        }
    }
}
