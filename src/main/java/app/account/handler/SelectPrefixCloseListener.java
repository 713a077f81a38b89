/*
 * Closes the prefix-selection screen without returning a choice when the bound view is clicked.
 */
package app.account.handler;

import android.view.View;

import org.prirenia.iimm.chat.ui.account.SelectPrefixActivity;

public class SelectPrefixCloseListener implements View.OnClickListener {
    public final SelectPrefixActivity activity;

    public SelectPrefixCloseListener(SelectPrefixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
