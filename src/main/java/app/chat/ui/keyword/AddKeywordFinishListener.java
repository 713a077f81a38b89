/*
 * Closes the keyword activity when the view it is attached to is clicked; nothing typed into the
 * inputs is saved or checked first.
 */
package app.chat.ui.keyword;

import android.view.View;

import org.prirenia.iimm.chat.ui.message.assistant.GroupAssistantAddKeywordActivity;

public final class AddKeywordFinishListener implements View.OnClickListener {
    public final GroupAssistantAddKeywordActivity activity;
    public AddKeywordFinishListener(GroupAssistantAddKeywordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
