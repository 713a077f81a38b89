/*
 * Click handler that closes the hosting WebViewActivity by calling finish, whichever view was
 * clicked.
 */
package app.web.handlers;

import android.view.View;

import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

public class CloseClickListener implements View.OnClickListener {

    public final WebViewActivity activity;

    public CloseClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
