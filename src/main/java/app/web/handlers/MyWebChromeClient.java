package app.web.handlers;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.prirenia.iimm.chat.ui.tool.MyWebViewActivity;

public class MyWebChromeClient extends WebChromeClient {
    public final MyWebViewActivity activity;

    public MyWebChromeClient(MyWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        this.activity.currentProgress = this.activity.progressBar.getProgress();
        if (newProgress >= 100 && !this.activity.isAnimStart) {
            this.activity.isAnimStart = true;
            this.activity.progressBar.setProgress(newProgress);
            MyWebViewActivity owner = this.activity;
            int progress = owner.progressBar.getProgress();
            // Fade the finished progress bar out
            ObjectAnimator animator = ObjectAnimator.ofFloat(owner.progressBar, "alpha", new float[]{1.0F, 0.0F});
            animator.setDuration(1500L);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new MyWebViewProgressListener(owner, progress));
            animator.addListener(new MyWebViewHideListener(owner));
            animator.start();
        } else {
            MyWebViewActivity owner = this.activity;
            ObjectAnimator animator = ObjectAnimator.ofInt(owner.progressBar, "progress", new int[]{owner.currentProgress, newProgress});
            animator.setDuration(300L);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }

    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        this.activity.titleView.setText(title);
    }
}
