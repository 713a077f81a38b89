/*
 * Keeps one static holder whose OkHttpClient field the request executors create lazily and then
 * reuse.
 */
package app.net.client;

import okhttp3.OkHttpClient;

/**
 * 网络请求client管理类
 */
public class HttpClientHolder {
    public static HttpClientHolder  instance=new HttpClientHolder();
     public OkHttpClient client;
}
