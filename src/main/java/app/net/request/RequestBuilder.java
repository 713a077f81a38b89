/*
 * Signs requests and runs them on one shared OkHttp client. Subclasses decide how parameters are
 * stored through addParam, while sign decides whether to add a time value and an MD5 secret: some
 * urls are skipped, token-free urls hash a fixed string with the time, and all others also need
 * the current user's id and access token. CallExecutor is an inner class, so it sends whatever
 * request its builder last built.
 */
package app.net.request;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.chat.core.AppConstants;
import app.chat.util.ChatUtils;
import app.net.client.HttpClientHolder;
import app.ui.base.AppSession;
import app.util.TimeUtils;
import app.util.text.TextHelper;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.UserStatus;

/**
 * request builder
 */
public abstract class RequestBuilder {
    public String url;
    public Map<String, String> params;
    public Request request;

    /**
     * 给网络请求打上验签字段
     *
     * @return
     */
    public RequestBuilder sign() {
        // Substring checks, so any url containing either word anywhere stays unsigned, before the
        // config is even read.
        if (url.contains("config") || url.contains("getCurrentTime")) {
            return this;
        }
        // The unsigned and token-free urls come from this config object and are matched by exact
        // equality, except the path suffix below.
        AppConstants constant=AppSession.getConfig(MyApplication.instance);

        if (url.equals(constant.unsignedUrl) || url.equals(constant.unsignedUrl2) || url.equals(constant.unsignedUrl3)) {
            return this;
        }

        // The same time string feeds both the hash and the time parameter, so both carry identical
        // text.
        String time = String.valueOf(TimeUtils.getCurrentTime());
        String secret;
        UserStatus user= AppSession.getSelfStatus(MyApplication.appContext);
        if (url.equals(constant.tokenFreeUrl) || url.equals(constant.tokenFreeUrl2) || url.equals(constant.tokenFreeUrl3) || url.equals(constant.tokenFreeUrl4)
                || url.equals(constant.tokenFreeUrl5) || url.endsWith(constant.tokenFreePathSuffix) || url.equals(constant.tokenFreeUrl6)||url.equals(constant.tokenFreeUrl7)) {
            // Token-free urls, or any url ending with the configured suffix, hash only the fixed
            // string followed by the time.
            secret = ChatUtils.md5Hex("123456"+time);
        } else {
            boolean hasToken = user != null && !TextUtils.isEmpty(user.accessToken);
            // With no user or an empty access token the request is sent with no time or secret
            // parameter, without any error.
            if (!hasToken) {
                return this;
            }
            // The signed text is buildTriple of the fixed string, the time and the current user
            // id, with the access token appended, then MD5-hashed.
            CharSequence cs = TextHelper.buildTriple("123456", time, AppSession.getCurrentUser(MyApplication.instance).getUserId()).append(user.accessToken);
            secret = ChatUtils.md5Hex(cs.toString());
        }

        // These go through the subclass addParam, so the GET builders URL-encode them and the form
        // builder stores them raw; signing again replaces both values in place.
        addParam("time", time);
        addParam("secret", secret);

        return this;

    }

    public abstract RequestBuilder addParam(String key, String value);

    /**
     * 请求关键类，创建client并执行请求
     */
    public class CallExecutor {
        /**
         * Creates the client on the first execute, with retry on connection failure and 30-second
         * connect, read and write timeouts, and reuses it for every later request.
         */
        public void execute(Callback callback) {
            HttpClientHolder holder= HttpClientHolder.instance;
            if (holder.client == null) {
                holder.client = new OkHttpClient.Builder()
                        .retryOnConnectionFailure(true)
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .build();
            }
            // enqueue returns at once; OkHttp invokes the callback later on its own worker thread,
            // not the main thread.
            holder.client.newCall(request).enqueue(callback);
        }
    }

}
