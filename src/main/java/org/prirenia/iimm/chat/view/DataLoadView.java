/*
 * Shows one of two states tracked by loadState: a progress bar while loading, or a message that
 * can be tapped to retry. A retry tap calls loadData on the activity of the registered listener.
 */
package org.prirenia.iimm.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.account.handler.DataLoadListener;
import org.prirenia.iimm.chat.R;

public class DataLoadView extends LinearLayout {
    public ProgressBar progressBar;
    public TextView messageView;

    public LoadingEventListener loadingEventListener;
    // 0 = idle, 1 = loading, 2 = reload allowed
    public int loadState;

    public interface LoadingEventListener {

    }

    public DataLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DataLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public DataLoadView(Context context) {
        super(context);
        initView();
    }

    /**
     * Inflates the load layout into this view and starts idle, with both children hidden.
     */
    public final void initView() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.layout_data_load, DataLoadView.this);

        progressBar = findViewById(R.id.load_progress);
        messageView = findViewById(R.id.load_fail_tv);
        loadState = 0;
        progressBar.setVisibility(GONE);
        messageView.setVisibility(GONE);
        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps act only in state 2. showLoading switches the state to 1, so further taps
                // are ignored until it is set back to 2. The listener must be a DataLoadListener,
                // because it is cast to reach its activity.
                if (loadState != 2) return;
                if (loadingEventListener != null) {
                    showLoading();
                    ((DataLoadListener) loadingEventListener).activity.loadData();
                }
            }
        });
    }

    public void showLoading() {
        this.loadState = 1;
        progressBar.setVisibility(VISIBLE);
        messageView.setVisibility(GONE);
    }

    public void setLoadingEvent(LoadingEventListener loadingEventListener) {
        this.loadingEventListener = loadingEventListener;
    }
}
