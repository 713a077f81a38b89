/*
 * Drives the activity's progress bar from WebView load progress. Reports below 100 animate the bar
 * from its current value to the new one. The first report of 100 while the activity's
 * progressAnimStarted flag is false fills the bar and fades it out. Setting that flag then sends
 * later reports down the plain animation path.
 */
package app.web.handlers;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

/**
 * 加载进度条动画
 */
public class AlertWebChromeClient extends WebChromeClient {
    private final WebViewActivity activity;

    public AlertWebChromeClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {

        // The bar's current value is saved on the activity as the starting point. For example,
        // with the bar at 40 and a report of 70, the bar animates from 40 to 70 over 300 ms.
        activity.lastProgress = activity.progressBar.getProgress();
        if (newProgress < 100 || this.activity.progressAnimStarted) {
            ObjectAnimator ofInt = ObjectAnimator.ofInt(this.activity.progressBar, "progress", this.activity.lastProgress, newProgress);
            ofInt.setDuration(300L);
            ofInt.setInterpolator(new DecelerateInterpolator());
            ofInt.start();
            return;
        }
        // 加载完成后淡出进度条
        // Set before the fade so any later 100% report takes the plain animation branch instead of
        // fading again.
        this.activity.progressAnimStarted = true;
        this.activity.progressBar.setProgress(newProgress);
        // The value read after setProgress(newProgress) is handed to the update listener.
        int progress = this.activity.progressBar.getProgress();
        // Fades the whole bar from opaque to invisible over 1.5 s. ProgressAnimListener is given
        // each frame and HideProgressListener the animation's lifecycle events, and both are given
        // the activity.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.activity.progressBar, "alpha", 1.0f, 0.0f);
        ofFloat.setDuration(1500L);
        ofFloat.setInterpolator(new DecelerateInterpolator());
        ofFloat.addUpdateListener(new ProgressAnimListener(this.activity, progress));
        ofFloat.addListener(new HideProgressListener(this.activity));
        ofFloat.start();
    }

    @Override
    public void onReceivedIcon(WebView webView, Bitmap bitmap) {
        super.onReceivedIcon(webView, bitmap);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
    }
}
