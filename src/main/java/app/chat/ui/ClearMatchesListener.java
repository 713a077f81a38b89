/*
 * Click handler that clears the find highlights in the FindDialog's WebView and then closes the
 * dialog.
 */
package app.chat.ui;

import android.view.View;

public class ClearMatchesListener implements View.OnClickListener {

    public final FindDialog dialog;

    public ClearMatchesListener(FindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.webView.clearMatches();
        dialog.dismiss();
    }
}
