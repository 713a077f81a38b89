/*
 * Drives the WebViewActivity's progress bar and title from WebView load events. Each progress
 * update animates the bar to the new value, but the first update at 100 starts a fade-out instead,
 * and that fade's listeners fill the bar and then hide it. The activity's progressAnimStarted flag
 * is set here and cleared by ProgressHideListener, which keeps one fade running per page.
 * MyWebViewClient.onPageStarted makes the bar visible and opaque again for the next load.
 */
package app.web.handlers;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

public class MyWebChromeClient extends WebChromeClient {
    public final WebViewActivity activity;

    public MyWebChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Read the bar's position before any change, so the animation below starts from where the
        // bar currently is.
        this.activity.lastProgress = this.activity.progressBar.getProgress();
        // Only the first 100 starts the fade; later 100s that arrive while the flag is set fall to
        // the else branch and simply animate towards 100.
        if (newProgress >= 100 && !this.activity.progressAnimStarted) {
            this.activity.progressAnimStarted = true;
            this.activity.progressBar.setProgress(newProgress);
            int progress = this.activity.progressBar.getProgress();
            // Fade the finished progress bar out
            ObjectAnimator animator = ObjectAnimator.ofFloat(this.activity.progressBar, "alpha", new float[]{1.0F, 0.0F});
            animator.setDuration(1500L);
            animator.setInterpolator(new DecelerateInterpolator());
            // The update listener gets the captured value so it can move the bar from there to 100
            // while the alpha fades.
            animator.addUpdateListener(new ProgressAnimatorListener(this.activity, progress));
            animator.addListener(new ProgressHideListener(this.activity));
            animator.start();
        } else {
            // A short 300 ms tween from the previous position, e.g. 40 to 65, so jumps between
            // callbacks look smooth.
            ObjectAnimator animator = ObjectAnimator.ofInt(this.activity.progressBar, "progress", new int[]{this.activity.lastProgress, newProgress});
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
        // Shows the page's title in the activity's header.
        this.activity.titleView.setText(title);
    }
}
