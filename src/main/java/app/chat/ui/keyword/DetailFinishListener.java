/*
 * Closes the assistant detail activity when the attached view is clicked; no request is sent and
 * nothing is saved first.
 */
package app.chat.ui.keyword;

import android.view.View;

import org.prirenia.iimm.chat.ui.message.assistant.GroupAssistantDetailActivity;

public final class DetailFinishListener implements View.OnClickListener {
    public final GroupAssistantDetailActivity activity;

    public DetailFinishListener(GroupAssistantDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
