/*
 * Fetches a web page with Jsoup on UploadExecutor's executor and collects the page's image
 * addresses. The worker thread reports each step to the handler: first a clear, then one message
 * per img with a src, then the page HTML, or an error instead. The handler keeps the addresses in
 * urls and hands them, with the HTML, to the callback stored by loadImages. Because urls and the
 * callback are shared on the singleton, a second call replaces the callback of the first.
 */
package app.web.handlers;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import app.util.UploadExecutor;

/**
 * 网页图片获取帮助类
 */
public class ImageFetcher {

    /**
     * Shared instance, created on the first getInstance call.
     */
    public static ImageFetcher instance;
    public ImageCallback callback;
    public List<String> urls = new ArrayList<>();


    public static ImageFetcher getInstance() {
        if (ImageFetcher.instance == null) {
            synchronized (ImageFetcher.class) {
                if (ImageFetcher.instance == null) {
                    instance = new ImageFetcher();
                }
            }
        }
        return instance;
    }

    // 0: 清空, 200: 图片地址, 401: 完成并返回页面源码, -1: 出错
    public Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // The base dispatch runs first, then the code switch; any code not listed is ignored.
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 0:
                    urls.clear();
                    break;
                case 200:
                    String imageUrl = (String) msg.obj;
                    urls.add(imageUrl);
                    break;
                case 401:
                    String html = (String) msg.obj;
                    callback.onSuccess(urls,html);
                    break;
                case -1:
                    callback.onError("错误");
                    break;
            }
        }
    };

    public void loadImages(String url, ImageCallback callback) {
        this.callback = callback;
        UploadExecutor.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Clearing first drops addresses left in the shared urls list from an earlier
                // page.
                handler.sendEmptyMessage(0);
                try {
                    Connection conn = Jsoup.connect(url);
                    conn.userAgent("Mozilla/5.0 (Linux; U; Android 4.0.3; zh-cn; M032 Build/IML74K) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30");
                    // 超时 6 秒
                    conn.timeout(6000);
                    Document document = conn.get();
                    for (Element element : document.select("img[src]")) {
                        // absUrl resolves src against the page address; when that gives an empty
                        // string, the raw attribute is sent instead.
                        String src = element.absUrl("src");
                        if (src.isEmpty()) src = element.attr("src");
                        Message message = new Message();
                        message.what = 200;
                        message.obj = src;
                        handler.sendMessage(message);
                    }
                    Message message = new Message();
                    message.what = 401;
                    message.obj = document.html();
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, including the 6 second timeout, sends code -1 and so calls
                    // onError; addresses already sent stay in urls.
                    handler.sendEmptyMessage(-1);
                }
            }
        });
    }

    public interface ImageCallback<T> {
        void onSuccess(List<T> dataList,String html);

        void onError(String message);
    }
}
