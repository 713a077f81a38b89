/*
 * Shows WebView find-in-page progress as "current/total" in the owning find dialog's counter.
 */
package app.chat.ui;

import android.webkit.WebView;

public final class FindResultListener implements WebView.FindListener {

    public final FindDialog owner;

    public FindResultListener(FindDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
        if (isDoneCounting) {
            if (numberOfMatches != 0) {
                // activeMatchOrdinal is zero-based, so ordinal 1 of 5 matches shows "2/5"; calls
                // made before counting is done change nothing.
                this.owner.searchCount.setText(String.format("%d/%d", activeMatchOrdinal + 1, numberOfMatches));
            } else {
                this.owner.searchCount.setText("0/0");
            }
        }
    }
}
