/*
 * Handles a reply that carries a single PublicMessage by wrapping it in a one-item list, so it
 * goes through the same clear, append and notify path as the list callbacks. A null payload gives
 * an empty list, so a refresh then leaves messages empty and the empty view appears.
 */
package app.circle.business;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.ArrayList;

import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;

public class BusinessCircleSingleCallback extends JsonCallback<PublicMessage> {

    public final BusinessCircleActivityNew activity;
    public final boolean refresh;

    public BusinessCircleSingleCallback(BusinessCircleActivityNew activity, Class clazz, boolean refresh) {
        super(clazz);
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onError(Call call, Exception e) {
        activity.getApplicationContext();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
        // Ending the refresh here keeps the list from staying in its refreshing state after a
        // failed request.
        activity.refreshListView.onRefreshComplete();
    }

    @Override
    public void onResponse(ObjectResult<PublicMessage> result) {
        PublicMessage t = result.getData();
        // The wrapper list lets a null result add nothing rather than insert a null entry into
        // messages.
        ArrayList<PublicMessage> array = new ArrayList<PublicMessage>();
        if (t != null) {
            array.add(t);
        }

        if (refresh) {
            activity.messages.clear();
        }
        activity.messages.addAll(array);

        activity.adapter.notifyDataSetChanged();
        activity.refreshListView.onRefreshComplete();

        // 显示告诉是否为空
        if (activity.adapter.isEmpty()) {
            activity.showEmptyView();
        }
    }
}
