/*
 * Handles the response to a user-list request for NearbyUserListFragment. On failure it dismisses
 * the loading dialog, stops the list's loading state and shows a network-error toast. On success
 * it advances the page counter, then either replaces the list (when refresh is set) or appends to
 * it, and finally shows the list or, if it is empty, stops loading and shows a toast.
 */
package app.nearby;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import java.util.List;

import app.chat.media.ProgressDialogs;
import app.net.callback.ArrayResultCallback;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.bean.User;

public class NearbyUserCallback extends ArrayResultCallback<User> {
    public final NearbyUserListFragment owner;
    public final boolean refresh;

    public NearbyUserCallback(NearbyUserListFragment owner, Class<User> clazz, boolean refresh) {
        super(clazz);
        this.owner = owner;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(Call call, Exception e) {
        ProgressDialogs.dismissLoading();
        owner.stopLoading();
        owner.getActivity();
        ToastUtils.showShortResToastAgain(R.string.str_network_error);
    }

    @Override
    public void onSuccess(ArrayResult<User> result) {
        ProgressDialogs.dismissLoading();
        // pageNo goes up on every successful response, even one that returns no users.
        this.owner.pageNo++;
        if (refresh) {
            // Clearing before appending makes a refresh replace the list; a refresh that returns
            // zero rows leaves it empty and leads to the toast branch below.
            owner.userList.clear();
        }
        List<User> list = result.getData();
        if (list != null && list.size() > 0) {
            owner.userList.addAll(list);
        }
        if (owner.userList.size() > 0) {
            owner.showUsers(owner.userList);
        } else {
            owner.stopLoading();
            owner.getContext();
            ToastUtils.showShortToast("用户尚未注册");

        }

    }
}
