/*
 * Handles the authorize reply for QuickLoginAuthority. When resultCode is 1, it builds a callback
 * URL that carries the returned code and opens it with a VIEW intent. A failed call shows the
 * exception message as a toast.
 */
package app.account.handler;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.net.callback.StringCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import okhttp3.Call;

import org.prirenia.iimm.chat.ui.account.QuickLoginAuthority;

public class QuickLoginCallback extends StringCallback {
    public final QuickLoginAuthority activity;

    public QuickLoginCallback(QuickLoginAuthority activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, Exception e) {
        // String.valueOf turns a null message into the text null instead of throwing.
        Toast.makeText(activity, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String response) {
        JSONObject object = JSON.parseObject(response);
        int resultCode = object.getIntValue("resultCode");
        // Any other resultCode is ignored, with no message to the user.
        if (1 == resultCode) {
            String callbackUrl = object.getJSONObject("data").getString("callbackUrl");
            // The code is appended as a query, for example callback cb and code x1 give
            // cb?code=x1.
            callbackUrl += "?code=";
            callbackUrl += object.getJSONObject("data").getString("code");
            Uri uri = Uri.parse(callbackUrl);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            activity.startActivity(intent);
        }
    }
}
