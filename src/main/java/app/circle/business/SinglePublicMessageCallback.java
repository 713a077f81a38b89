/*
 * Handles the reply for a single business-circle message. On success the message is added to the
 * list, replacing the list's contents on refresh. A null message shows a deleted-data toast. Every
 * outcome, including a network error and a non-success code, ends the pull-to-refresh animation.
 */
package app.circle.business;

import app.net.callback.JsonCallback;
import app.util.ToastUtils;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;

public class SinglePublicMessageCallback extends JsonCallback<PublicMessage> {
    public final BusinessCircleActivityNew activity;
    public final boolean refresh;

    public SinglePublicMessageCallback(BusinessCircleActivityNew activity, Class cls,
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
    public void onResponse(ObjectResult<PublicMessage> result) {
        // Only result code 1 counts as success. Other codes return after a toast, and this path
        // ends the refresh first.
        if (result.getResultCode() != Result.CODE_SUCCESS) {
            ToastUtils.showShortToast("数据请求失败");
            activity.refreshListView.onRefreshComplete();
            return;
        }

        if (result.getData() != null) {
            PublicMessage data = result.getData();
            List<PublicMessage> list = new ArrayList<>();
            list.add(data);
            // On refresh the list ends up holding only this message; otherwise the message is
            // appended to what is already shown.
            if (refresh) {
                activity.messages.clear();
            }
            activity.messages.addAll(list);
            activity.adapter.notifyDataSetChanged();
            activity.refreshListView.onRefreshComplete();
            if (activity.adapter.isEmpty()) {
                activity.showEmptyView();
            }
        } else {
            // A success code with no data is treated as a removed message, and the current list is
            // left as it was.
            ToastUtils.showShortToast("数据已删除");
            activity.refreshListView.onRefreshComplete();
        }
    }
}
