package app.nearby;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import java.util.List;

import app.net.callback.ArrayResultCallback;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.User;

/**
 * 附近的人
 */
public class NearbyUsersCallback extends ArrayResultCallback<User> {
    public final NearbyUsersFragment adapterHost;

    public NearbyUsersCallback(NearbyUsersFragment adapterHost, Class type) {
        super(type);
        this.adapterHost = adapterHost;
    }

    @Override
    public void onError(Call call, Exception e) {
        this.adapterHost.stopRefreshing();
        this.adapterHost.getActivity();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    /**
     * On a first-page load the old list is cleared before appending, so later pages accumulate. If
     * the result is empty, a toast is shown, the emptied list is redrawn and the refresh stops. The
     * non-empty path returns without calling stopRefreshing itself.
     */
    @Override
    public void onResponse(ArrayResult<User> result) {
        if (this.adapterHost.refreshing) {
            this.adapterHost.users.clear();
        }
        List<User> newData = result.getData();
        if (newData != null && newData.size() > 0) {
            this.adapterHost.users.addAll(newData);
        }
        if (this.adapterHost.users.size() > 0) {
            this.adapterHost.showData(this.adapterHost.users);
            return;
        }
        this.adapterHost.getContext();
        ToastUtils.showShortToast("暂未发现附近人");
        this.adapterHost.adapter.notifyDataSetChanged();
        this.adapterHost.stopRefreshing();
    }
}
