/*
 * Closes the label picker without setting a result, so the caller receives Android's default
 * canceled result.
 */
package app.chat.ui.listeners;

import android.view.View;

import org.prirenia.iimm.chat.ui.me.SelectLabelActivity;

public class SelectLabelCloseListener implements View.OnClickListener {
    public final SelectLabelActivity activity;

    public SelectLabelCloseListener(SelectLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
