/*
 * Adds one block of log text to the log screen. It increments the static LogActivity.lineCount and
 * builds a full-width TextView with 10-pixel margins showing the count, two underscores and the
 * text. It then appends the view to the container and scrolls to the bottom.
 */
package app.chat.ui.listeners;

import app.util.text.TextHelper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.prirenia.iimm.chat.ui.me.LogActivity;

public class LogTextAppender implements Runnable {
    public final LogActivity activity;
    public final String logText;

    public LogTextAppender(LogActivity activity, String logText) {
        this.activity = activity;
        this.logText = logText;
    }

    @Override
    public void run() {
        // Null or empty text adds no view and leaves the counter unchanged.
        if (logText == null || logText.isEmpty()) return;
        
        LogActivity.lineCount++;
        TextView textView = new TextView(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(10, 10, 10, 10);
        textView.setLayoutParams(params);
        String logContent = TextHelper.buildTwoStrings(new StringBuilder(), logText, "\n");
        // With lineCount at 3 and text "x", the shown text starts with "3__" and then shows what
        // buildTwoStrings makes of "x" and a newline.
        String status = LogActivity.lineCount + "__" + logContent;
        textView.setText(status);
        activity.logContainer.addView(textView);
        activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
