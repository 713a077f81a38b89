/*
 * Closes the assistant selection activity when the attached view is clicked; no request is made,
 * and assistants already joined stay joined.
 */
package app.chat.ui.keyword;

import android.view.View;

import org.prirenia.iimm.chat.ui.message.assistant.SelectGroupAssistantActivity;

public final class SelectFinishListener implements View.OnClickListener {
    public final SelectGroupAssistantActivity activity;

    public SelectFinishListener(SelectGroupAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
