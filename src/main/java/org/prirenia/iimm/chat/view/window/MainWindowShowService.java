package org.prirenia.iimm.chat.view.window;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.chat.course.FloatingView;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

/**
 * The browser's floating window (the page menu's 悬浮窗; needs the permission to draw over other
 * apps): a small button over other apps that can be dragged (FloatingView), the "viewPath" image
 * or the browser's float icon. A tap opens the page ("url") in the browser again and closes the
 * window.
 */
public class MainWindowShowService extends Service implements View.OnClickListener {
    public FloatingView floatingView;
    public ImageView floatView;
    public String url;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("url")) {
            url = intent.getStringExtra("url");
        }
        if (floatView == null) {
            floatView = new ImageView(this);
            String viewPath = intent == null ? null : intent.getStringExtra("viewPath");
            if (TextUtils.isEmpty(viewPath)) {
                floatView.setImageResource(R.drawable.ic_browser_float);
            } else {
                Glide.with(this).load(viewPath).placeholder(R.drawable.ic_browser_float).into(floatView);
            }
            floatView.setOnClickListener(this);
            floatingView = new FloatingView(this);
            floatingView.show(floatView);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onClick(View v) {
        WebViewActivity.toggled = false;
        startActivity(new Intent(this, WebViewActivity.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        stopSelf();
    }

    @Override
    public void onDestroy() {
        if (floatView != null) {
            floatingView.windowManager.removeView(floatView);
            floatView = null;
        }
        super.onDestroy();
    }
}
