/*
 * Click handler that moves the FindDialog's WebView to the next match, because findNext(true)
 * searches forward.
 */
package app.chat.ui;

import android.view.View;

public class NextMatchListener implements View.OnClickListener {

    public final FindDialog dialog;

    public NextMatchListener(FindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.webView.findNext(true);
    }
}
