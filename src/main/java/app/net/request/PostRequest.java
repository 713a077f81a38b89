/*
 * Despite the name, builds a GET request: parameters are UTF-8 URL-encoded as they are added and
 * then appended to the url as a query string. setUrl calls sign, so time and secret, when added,
 * come first in the query. build replaces url with the full address, creates the Request and
 * returns an inner executor that enqueues it on the shared client.
 */
package app.net.request;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.Request;

/**
 * http get request with signed query parameters
 */
public class PostRequest extends RequestBuilder {

    @Override
    public RequestBuilder addParam(String key, String value) {
        putParam(key, value);
        return this;
    }

    /**
     * 构造带查询参数的GET请求
     *
     * @return
     */
    public PostCallExecutor build() {
        StringBuffer sb = new StringBuffer();
        sb.append(url);
        // With no parameters the url is used unchanged, with no "?" appended.
        if (params != null && !params.isEmpty()) {
            sb.append("?");
            for (String key : params.keySet()) {
                // Example: url "/p" with time=5 and q "a b" gives "/p?time=5&q=a+b" once the
                // trailing "&" is removed below.
                sb.append(key).append("=").append(params.get(key)).append("&");
            }
            sb = sb.deleteCharAt(sb.length() - 1);
        }
        // url now holds the full query url, so a second build would append another query onto it.
        url = sb.toString();
        request = new Request.Builder().url(url).build();
        return new PostCallExecutor();
    }

    /**
     * 添加参数
     */
    public PostRequest putParam(String key, String value) {
        String temSn;
        try {
            // If encoding throws, the raw value is stored unencoded instead.
            temSn = URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            temSn = value;
        }
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, temSn);
        return this;
    }

    /**
     * 批量添加参数
     *
     * @param params
     * @return
     */
    public PostRequest addParams(Map<String, String> params) {
        // Each entry goes through putParam and is encoded; a repeated key keeps its first position
        // but takes the newer value.
        for (String key : params.keySet()) {
            putParam(key, params.get(key));
        }
        return this;
    }

    /**设置请求的url
     * @param url
     * @return
     */
    public PostRequest setUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        }
        // sign runs even when the url was not replaced, so it relies on a url set earlier.
        sign();
        return this;
    }

    /**
     * 提供执行网络请求的方法
     */
    public class PostCallExecutor extends CallExecutor {

        @Override
        public void execute(Callback callback) {
            super.execute(callback);
        }
    }

}
