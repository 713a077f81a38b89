/*
 * Turns a tap on a keyword tag into edit mode on the add-keyword screen. The tag's texts fill the
 * inputs and its id goes into activity.keyword, which UpdateKeywordCallback and
 * DeleteKeywordCallback later compare against. The save button label switches to the update
 * string.
 */
package app.chat.ui.keyword;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.assistant.KeyWord;

import org.prirenia.iimm.chat.ui.message.assistant.GroupAssistantAddKeywordActivity;

public final class TagFlowItemListener implements TagFlowLayout.OnTagClickListener {
    public final GroupAssistantAddKeywordActivity activity;

    public TagFlowItemListener(GroupAssistantAddKeywordActivity activity) {
        this.activity = activity;
    }

    /** A tapped keyword opens for editing: its texts in the inputs, saving then updates it. */
    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        KeyWord keyWord = this.activity.keyWords.get(position);
        this.activity.keywordEdit.setText(keyWord.getKeyword());
        this.activity.replyEdit.setText(keyWord.getValue());
        this.activity.keyword = keyWord.getId();
        // These fields are set after both setText calls, so anything that reacts to those text
        // changes cannot leave them reset.
        this.activity.hasChanges = true;
        this.activity.saveButton.setText(this.activity.getString(R.string.keyword_update));
        return true;
    }

}
