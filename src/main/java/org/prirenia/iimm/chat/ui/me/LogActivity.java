/*
 * Shows the app's log. The screen sets up its title, line container and scroll view, resets the
 * line counter, then starts LogFileLoader on a new thread with this activity.
 */
package org.prirenia.iimm.chat.ui.me;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.chat.ui.listeners.LogFileLoader;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Shows the app's log (IMLogs/LOG_FILE), read off the main thread.
 */
public class LogActivity extends BaseActivity {
    /**
     * Static, so it outlives the screen; it is reset to 0 on each create before the loader starts.
     */
    public static int lineCount;
    public LinearLayout logContainer;
    public ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.me_log);
        findViewById(R.id.tv_title_left).setOnClickListener(v -> finish());
        logContainer = findViewById(R.id.log_container);
        scrollView = findViewById(R.id.log_scroll);
        lineCount = 0;
        new Thread(new LogFileLoader(this)).start();
    }
}
