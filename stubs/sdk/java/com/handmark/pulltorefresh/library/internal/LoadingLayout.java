package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Stand-in for the PullToRefresh library: the header or footer shown while pulling, a progress
 * spinner and a label, built in code.
 */
public class LoadingLayout extends FrameLayout {
    public final PullToRefreshBase.Mode mode;
    public final ProgressBar progressBar;
    public final TextView labelView;
    public final CharSequence pullLabel;
    public CharSequence releaseLabel;
    public CharSequence refreshingLabel;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode) {
        super(context);
        this.mode = mode;
        boolean footer = mode == PullToRefreshBase.Mode.PULL_FROM_END;
        // The labels are fixed strings here, and the pull label is final with no setter, while the
        // library loads all three from string resources and lets callers set each.
        pullLabel = footer ? "上拉加载更多" : "下拉刷新";
        releaseLabel = footer ? "释放立即加载" : "释放立即刷新";
        refreshingLabel = footer ? "正在加载..." : "正在刷新...";

        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        content.addView(progressBar);
        labelView = new TextView(context);
        labelView.setPadding(padding, 0, 0, 0);
        content.addView(labelView);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        reset();
    }

    /**
     * @return the height the layout needs to be fully visible
     */
    public final int getContentSize() {
        return getHeight() > 0 ? getHeight() : getMeasuredHeight();
    }

    public void setReleaseLabel(CharSequence label) {
        releaseLabel = label;
    }

    public void setRefreshingLabel(CharSequence label) {
        refreshingLabel = label;
    }

    public final void pullToRefresh() {
        labelView.setText(pullLabel);
    }

    public final void releaseToRefresh() {
        labelView.setText(releaseLabel);
    }

    public final void refreshing() {
        labelView.setText(refreshingLabel);
        progressBar.setVisibility(View.VISIBLE);
    }

    public final void reset() {
        labelView.setText(pullLabel);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Makes the shown label and spinner invisible while keeping the layout's size.
     */
    public final void hideAllViews() {
        // The library also hides the header image and the second line of text, which this stub
        // does not have.
        if (labelView.getVisibility() == View.VISIBLE) {
            labelView.setVisibility(View.INVISIBLE);
        }
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows again what hideAllViews made invisible.
     */
    public final void showInvisibleViews() {
        if (labelView.getVisibility() == View.INVISIBLE) {
            labelView.setVisibility(View.VISIBLE);
        }
        if (progressBar.getVisibility() == View.INVISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
