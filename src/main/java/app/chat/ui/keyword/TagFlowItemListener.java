package app.chat.ui.keyword;

import com.zhy.view.flowlayout.TagFlowLayout;

import org.prirenia.iimm.chat.ui.message.assistant.GroupAssistantAddKeywordActivity;

/**
 * Keeps the add-keyword screen it was created for and declares no methods of its own.
 */
public final class TagFlowItemListener implements TagFlowLayout.c_2 {
    public final GroupAssistantAddKeywordActivity activity;

    public TagFlowItemListener(GroupAssistantAddKeywordActivity activity) {
        this.activity = activity;
    }

}
