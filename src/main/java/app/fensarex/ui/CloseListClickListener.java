/*
 * Click listener that closes the FensaRexListActivity it was built with by calling finish(); it
 * keeps no other state.
 */
package app.fensarex.ui;

import android.view.View;

import org.prirenia.iimm.chat.ui.fensarex.FensaRexListActivity;

public class CloseListClickListener implements View.OnClickListener {
    public final FensaRexListActivity activity;

    public CloseListClickListener(FensaRexListActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.finish();
    }
}
