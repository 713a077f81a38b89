/*
 * Click handler that finishes the PublicAccountScannerActivity it holds, closing the scanner
 * screen when its view is clicked.
 */
package app.account.handler;

import android.view.View;

import org.prirenia.iimm.chat.ui.account.PublicAccountScannerActivity;

public class ScannerCloseListener implements View.OnClickListener {
    public final PublicAccountScannerActivity activity;

    public ScannerCloseListener(PublicAccountScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
