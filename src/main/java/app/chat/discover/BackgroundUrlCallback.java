/*
 * Takes the result of a file upload and, on success, posts the returned URL to the configured
 * background-update endpoint along with the stored access token. When the server replies, it
 * stores the URL on the in-memory user and in UserDao, then reloads the Discover list if the
 * fragment is still attached. An upload failure and a network error are handled the same way: each
 * closes the progress dialog and shows the network-error toast. The dialog is closed before the
 * context check on every path, so it closes even when the fragment has been detached.
 */
package app.chat.discover;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.fensarex.ui.FileResultListener;
import app.util.ToastUtils;
import app.util.text.TextHelper;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.HashMap;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.db.dao.UserDao;
import org.prirenia.iimm.chat.fragment.DiscoverFragment;

public class BackgroundUrlCallback implements FileResultListener {
    public final DiscoverFragment fragment;
    public BackgroundUrlCallback(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String url, String fileName) {
        HashMap<String, String> params = new HashMap<>();
        int i = DiscoverFragment.REQUEST_CODE;
        // The request carries two parameters, access_token and msgBackGroundUrl, which are put
        // into params before the request is built against msgBackgroundUpdateUrl.
        TextHelper.configureAndBuild(
                TextHelper.putTwoAndCreate(params, "access_token", fragment.coreManager.selfStatus.accessToken,
                "msgBackGroundUrl", url),
                this.fragment.coreManager.getConfig().msgBackgroundUpdateUrl, params).execute(new JsonCallback<Void>(Void.class) {
             @Override
             public void onError(Call call, Exception e) {
                 ProgressDialogs.dismiss();
                 // Returning when getContext() is null keeps the toast from being shown after the
                 // fragment has been detached.
                 if (BackgroundUrlCallback.this.fragment.getContext() == null) {
                     return;
                 }
                 BackgroundUrlCallback.this.fragment.requireContext();
                 ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
             }

             @Override
             public void onResponse(ObjectResult<Void> objectResult) {
                 ProgressDialogs.dismiss();
                 DiscoverFragment fragmentRef = BackgroundUrlCallback.this.fragment;
                 int i = DiscoverFragment.REQUEST_CODE;
                 // The in-memory user and the database row are both updated before the context
                 // check. The new URL is therefore stored even when the fragment is gone and only
                 // the reload is skipped.
                 fragmentRef.coreManager.user.setMsgBackGroundUrl(url);
                 UserDao.getInstance().updateMsgBackGroundUrl(BackgroundUrlCallback.this.fragment.coreManager.user.getUserId(), url);
                 if (BackgroundUrlCallback.this.fragment.getContext() == null) {
                     return;
                 }
                 BackgroundUrlCallback.this.fragment.loadDiscover();
             }
        });

    }

    @Override
    public void onFailure(String code, String message) {
        ProgressDialogs.dismiss();
        if (fragment.getContext() == null) {
            return;
        }
        fragment.requireContext();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }
}
