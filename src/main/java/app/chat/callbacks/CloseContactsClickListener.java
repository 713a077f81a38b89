/*
 * Closes SelectNewContactsActivity on click without calling setResult, so the caller receives
 * RESULT_CANCELED and no selection.
 */
package app.chat.callbacks;

import android.view.View;

import org.prirenia.iimm.chat.ui.message.SelectNewContactsActivity;

public class CloseContactsClickListener implements View.OnClickListener {
    public final SelectNewContactsActivity activity;

    public CloseContactsClickListener(SelectNewContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
