/*
 * Keeps the activity's keywordEnabled flag in step with the keyword input by storing
 * TextHelper.isTextEmpty after each change. KeywordValueWatcher keeps replyEnabled in step with
 * the reply input in the same way.
 */
package app.chat.ui.keyword;

import android.text.Editable;
import android.text.TextWatcher;

import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.message.assistant.GroupAssistantAddKeywordActivity;

public class KeywordNameWatcher implements TextWatcher {
    public final GroupAssistantAddKeywordActivity activity;

    public KeywordNameWatcher(GroupAssistantAddKeywordActivity activity) {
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
        this.activity.keywordEnabled = TextHelper.isTextEmpty(this.activity.keywordEdit);
        // Both inputs cleared: leave edit mode
        if (this.activity.keywordEnabled && this.activity.replyEnabled) {
            this.activity.hasChanges = false;
            this.activity.saveButton.setText(this.activity.getString(R.string.done));
        }
    }
}
