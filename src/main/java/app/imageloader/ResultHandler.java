/*
 * Collects one message per image on the thread whose Looper it was created on. It stores each
 * bitmap by index, or the placeholder on failure, and once every slot has reported it renders
 * through the CollageCallbackImpl's renderer.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import app.imageloader.collage.callback.CollageCallback;

/**
 * 位图加载结果处理器.
 */
public class ResultHandler extends Handler {

    public int receivedCount = 0;
    public Bitmap[] bitmaps;

    public Bitmap placeholder;

    public CollageCallback callback;

    public ResultHandler(Bitmap placeholder, int count, CollageCallback callback) {
        this.placeholder = placeholder;
        this.bitmaps = new Bitmap[count];
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                //加载成功
                bitmaps[msg.arg1] = (Bitmap) msg.obj;
                break;
            case 2:
                //加载失败, 使用占位图
                bitmaps[msg.arg1] = placeholder;
                break;
            default:
                break;
        }
        // Every message counts, including unknown what codes, so the number of messages sent must
        // equal the slot count.
        receivedCount += 1;
        //全部结果返回后开始拼图
        if (receivedCount == bitmaps.length) {
            if (callback != null) {
                CollageCallbackImpl impl = (CollageCallbackImpl)callback;
                impl.renderer.render(impl.builder, bitmaps);
            }
        }
    }
}
