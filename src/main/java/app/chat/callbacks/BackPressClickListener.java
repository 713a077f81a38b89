/*
 * Forwards a button tap to the preview activity's own back-press handling, so the button behaves
 * exactly like the system back key.
 */
package app.chat.callbacks;

import android.view.View;

import org.prirenia.iimm.chat.ui.message.QuickSendPreviewActivity;

public final class BackPressClickListener implements View.OnClickListener {
    public final QuickSendPreviewActivity activity;

    public BackPressClickListener(QuickSendPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
