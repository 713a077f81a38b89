/*
 * Click handler that moves the FindDialog's WebView to the previous match, because findNext(false)
 * searches backward.
 */
package app.chat.ui;

import android.view.View;

public class PreviousMatchListener implements View.OnClickListener {

    public final FindDialog dialog;

    public PreviousMatchListener(FindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.webView.findNext(false);
    }
}
