/*
 * Click handler that opens RecordxActivity from the given TriListActivity through an explicit
 * intent with no extras.
 */
package app.circle.comment;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.ui.trill.TriListActivity;
import org.prirenia.iimm.chat.ui.xrce.RecordxActivity;

public final class RecordClickListener implements View.OnClickListener {
    public final TriListActivity activity;

    public RecordClickListener(TriListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, RecordxActivity.class));
    }
}
