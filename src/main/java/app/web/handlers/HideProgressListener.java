/*
 * Animator end listener that resets the WebView activity's progress bar to zero and hides it with
 * GONE. It then clears progressAnimStarted, so a later full-progress report can start the fade
 * again.
 */
package app.web.handlers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

/**
 * 隐藏进度条
 */
public class HideProgressListener extends AnimatorListenerAdapter {

    public final WebViewActivity activity;

    public HideProgressListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.progressBar.setProgress(0);
        activity.progressBar.setVisibility(View.GONE);
        activity.progressAnimStarted = false;
    }
}
