package app.web.handlers;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;

import app.util.UploadExecutor;

/**
 * 网页图片获取帮助类
 */
public class ImageFetcher {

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
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 0:
                    urls.clear();
                    break;
                case 200:
                    String object = (String) msg.obj;
                    urls.add(object);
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
                handler.sendEmptyMessage(0);
                try {
                    n.b.a.b_2 conn = (n.b.a.b_2) d.v.a_2.y(url);
                    d.v.a_2.z0("Mozilla/5.0 (Linux; U; Android 4.0.3; zh-cn; M032 Build/IML74K) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30",
                            "User agent must not be null");
                    ((n.b.a.b_2.b_3) conn.a_5).e("User-Agent","Mozilla/5.0 (Linux; U; Android 4.0.3; zh-cn; M032 Build/IML74K) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30");
                    n.b.a.b_2.c_2 request = (n.b.a.b_2.c_2) conn.a_5;
                    d.v.a_2.m0(true, "Timeout milliseconds must be 0 (infinite) or greater");
                    // 超时 6 秒
                    request.e=6000;
                    Document document = conn.a();
                    d.v.a_2.y0("img[src]");
                    d.v.a_2.w0("img[src]");
                    d.v.a_2.y0(document);
                    for (n.b.b.g_2 element : d.v.a_2.u(n.b.d.e_2.h("img[src]"), document)) {
                        String src = element.e("src");
                        Message message = new Message();
                        message.what = 200;
                        message.obj = src;
                        handler.sendMessage(message);
                    }
                    Message message = new Message();
                    message.what = 401;
                    message.obj = document.X();
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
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
