/*
 * Click handler that finishes SelectFriendActivity without setting a result.
 */
package app.circle.business;

import android.view.View;

import org.prirenia.iimm.chat.ui.circle.SelectFriendActivity;

public class SelectFriendCloseListener implements View.OnClickListener {
    public final SelectFriendActivity activity;

    public SelectFriendCloseListener(SelectFriendActivity ctx) {
        this.activity = ctx;
    }


    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
