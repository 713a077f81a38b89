/*
 * When the fade-out ends, resets the progress bar to zero, removes it from the layout and clears
 * progressAnimStarted, so the next page that reaches 100 can start a fresh fade.
 */
package app.web.handlers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

public class ProgressHideListener extends AnimatorListenerAdapter {
    public final WebViewActivity activity;

    public ProgressHideListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.activity.progressBar.setProgress(0);
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.progressAnimStarted = false;
    }
}
