/*
 * Collects form parameters in insertion order and sends them as an OkHttp POST form body to the
 * stored url. setUrl saves the address and signs at once, so any time and secret entries sit ahead
 * of parameters added afterwards. build turns the map into the Request and returns an inner
 * executor that enqueues that request on the shared client, so build must run before execute.
 */
package app.net.request;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 表单POST请求
 */
public class HttpRequestBuilder extends RequestBuilder {

    @Override
    public RequestBuilder addParam(String key, String value) {
        // The map is created on first use; a LinkedHashMap keeps form fields in the order they
        // were added, and repeating a key replaces its value in place.
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, value);
        return this;
    }

    /**
     * 构造表单POST请求
     *
     * @return
     */
    public FormCallExecutor build() {
        FormBody.Builder builder = new FormBody.Builder();
        StringBuffer sb = new StringBuffer();
        sb.append(url);
        sb.append("?");
        if (null != params) {
            for (String key : params.keySet()) {
                builder.add(key, params.get(key));
                sb.append(key)
                        .append("=")
                        .append(params.get(key))
                        .append("&");
            }
        }
        sb.deleteCharAt(sb.length() - 1).toString();
        // Parameters travel only in the form body; the request goes to the bare url with no query
        // string.
        request = new Request.Builder().url(url).post(builder.build()).build();
        return new FormCallExecutor();
    }

    /**
     * 批量添加参数
     *
     * @param params
     * @return
     */
    public HttpRequestBuilder addParams(Map<String, String> params) {
        if (this.params == null) {
            this.params = new LinkedHashMap<>();
        }
        // putAll replaces values for keys already present, including time or secret added by
        // signing.
        this.params.putAll(params);
        return this;
    }

    /**
     * 设置请求的url
     *
     * @param url
     * @return
     */
    public HttpRequestBuilder setUrl(String url) {
        // An empty or null url keeps the previous value, yet sign still runs and reads url, so a
        // url must already be set in that case.
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        }
        sign();
        return this;
    }


    /**
     * 提供执行网络请求的方法
     */
    public class FormCallExecutor extends CallExecutor {

        @Override
        public void execute(Callback callback) {
            super.execute(callback);
        }
    }

}
