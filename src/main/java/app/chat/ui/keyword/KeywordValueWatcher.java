/*
 * Does for the reply input what KeywordNameWatcher does for the keyword input. After every change
 * it stores TextHelper.isTextEmpty of replyEdit in replyEnabled and, when both flags are set,
 * drops edit mode.
 */
package app.chat.ui.keyword;

import android.text.Editable;
import android.text.TextWatcher;

import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.message.assistant.GroupAssistantAddKeywordActivity;

public class KeywordValueWatcher implements TextWatcher {
    public final GroupAssistantAddKeywordActivity activity;

    public KeywordValueWatcher(GroupAssistantAddKeywordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.activity.replyEnabled = TextHelper.isTextEmpty(this.activity.replyEdit);
        // Both inputs cleared: leave edit mode
        if (this.activity.keywordEnabled && this.activity.replyEnabled) {
            this.activity.hasChanges = false;
            this.activity.saveButton.setText(this.activity.getString(R.string.done));
        }
    }
}
