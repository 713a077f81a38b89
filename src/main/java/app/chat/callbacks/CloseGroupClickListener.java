/*
 * Closes SelectNewGroupInstantActivity on click without calling setResult, so the caller receives
 * RESULT_CANCELED and no selection.
 */
package app.chat.callbacks;

import android.view.View;

import org.prirenia.iimm.chat.ui.message.SelectNewGroupInstantActivity;

public class CloseGroupClickListener implements View.OnClickListener {
    public final SelectNewGroupInstantActivity activity;

    public CloseGroupClickListener(SelectNewGroupInstantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
