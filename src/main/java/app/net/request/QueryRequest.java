/*
 * Builds a GET request whose parameters are UTF-8 URL-encoded when added and joined into a query
 * string by build. setUrl here never calls sign, so time and secret appear only if the caller
 * calls sign itself after setting the url. build returns an inner executor that enqueues the built
 * request on the shared client.
 */
package app.net.request;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.Request;

/**
 * query request model
 */
public class QueryRequest extends RequestBuilder {

    @Override
    public RequestBuilder addParam(String key, String value) {
        putParam(key, value);
        return this;
    }

    public QueryCallExecutor build() {
        StringBuffer sb = new StringBuffer();
        sb.append(url);
        if (params != null && !params.isEmpty()) {
            sb.append("?");
            for (String key : params.keySet()) {
                sb.append(key).append("=").append(params.get(key)).append("&");
            }
            // Drops the trailing "&" left by the loop; url is then overwritten, so build should
            // run once.
            sb = sb.deleteCharAt(sb.length() - 1);
        }
        url = sb.toString();
        request = new Request.Builder().url(url).build();
        return new QueryCallExecutor();
    }

    public QueryRequest putParam(String key, String value) {
        String temSn;
        try {
            // On any encoding exception the raw value is kept.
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

    public QueryRequest addParams(Map<String, String> params) {
        for (String key : params.keySet()) {
            // Every value passes through putParam, so bulk values are encoded the same way.
            putParam(key, params.get(key));
        }
        return this;
    }

    /**
     * An empty or null url is ignored and the earlier url kept.
     */
    public QueryRequest setUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        }
        return this;
    }

    public class QueryCallExecutor extends CallExecutor {

        @Override
        public void execute(Callback callback) {
            super.execute(callback);
        }
    }

}
