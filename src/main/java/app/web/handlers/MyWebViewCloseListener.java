/*
 * Closes WebViewActivity by finishing it when the attached view is clicked.
 */
package app.web.handlers;

import android.view.View;

import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

public class MyWebViewCloseListener implements View.OnClickListener {
    public final WebViewActivity activity;

    public MyWebViewCloseListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
