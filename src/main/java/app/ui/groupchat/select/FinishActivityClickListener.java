/*
 * Close handler for GroupMemberSelectActivity. It finishes without calling setResult, so unless a
 * result was set earlier the caller receives RESULT_CANCELED.
 */
package app.ui.groupchat.select;

import android.view.View;

import org.prirenia.iimm.chat.ui.groupchat.GroupMemberSelectActivity;

public class FinishActivityClickListener implements View.OnClickListener {
    public final GroupMemberSelectActivity activity;

    public FinishActivityClickListener(GroupMemberSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
