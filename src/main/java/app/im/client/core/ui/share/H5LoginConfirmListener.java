/*
 * Posts the session token as state, a fixed app id and the page's callback address to the
 * authorize endpoint. On success it appends the returned code to the callback address, opens that
 * address in the in-app web view and finishes the current screen. An empty callback, a failed
 * result or a network error each stop with a toast.
 */
package app.im.client.core.ui.share;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.HashMap;
import java.util.Map;

import app.net.callback.JsonCallback;
import app.net.request.PostRequest;
import app.util.ToastUtils;
import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

/**
 * The user agrees that the web page logs in with their account: the server gives a one-time code
 * for the page, and the page's callback address opens in the browser with it.
 */
public class H5LoginConfirmListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final String callback;

    public H5LoginConfirmListener(BaseActivity activity, String callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Checked before any request, because the callback address is both sent to the server and
        // later opened.
        if (TextUtils.isEmpty(callback)) {
            ToastUtils.showShortToast(activity.getString(R.string.h5_login_no_callback));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("state", activity.coreManager.selfStatus.accessToken);
        params.put("appId", "h5");
        params.put("callbackUrl", callback);
        new PostRequest().setUrl(activity.coreManager.getConfig().authorizeUrl).addParams(params).build()
                .execute(new JsonCallback<JSONObject>(JSONObject.class) {
                    @Override
                    public void onResponse(ObjectResult<JSONObject> result) {
                        // The data must be present too, because the code is read from it.
                        if (result.getResultCode() != Result.CODE_SUCCESS || result.getData() == null) {
                            ToastUtils.showShortToast(result.getResultMsg());
                            return;
                        }
                        String code = result.getData().getString("code");
                        activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("url",
                                callback + (callback.contains("?") ? "&" : "?") + "code=" + code));
                        // The confirm screen closes once the page has been opened.
                        activity.finish();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // On a network failure, nothing opens and the screen stays as it was.
                        ToastUtils.showGenericError(activity);
                    }
                });
    }
}
