/*
 * Sends the delete request for one keyword tag when its delete control is clicked. It posts the
 * access token, the loaded assistant's id and the keyword's id to the configured delete URL. It
 * gives DeleteKeywordCallback the tag's position and the same id so the reply can remove that
 * entry.
 */
package app.chat.ui.keyword;

import android.view.View;

import app.net.request.PostRequest;
import app.ui.base.AppSession;
import app.util.text.TextHelper;

import java.util.HashMap;

import org.prirenia.iimm.chat.bean.assistant.KeyWord;
import org.prirenia.iimm.chat.ui.message.assistant.GroupAssistantAddKeywordActivity;

public final class DeleteKeywordListener implements View.OnClickListener {
    public final GroupAssistantAddKeywordActivity.KeywordTagAdapter adapter;
    public final int position;
    public final KeyWord keyWord;

    public DeleteKeywordListener(GroupAssistantAddKeywordActivity.KeywordTagAdapter adapter, int position, KeyWord keyWord) {
        this.adapter = adapter;
        this.position = position;
        this.keyWord = keyWord;
    }

    @Override
    public final void onClick(View view) {
        GroupAssistantAddKeywordActivity activity = this.adapter.activity;
        String id = this.keyWord.getId();
        HashMap map = TextHelper.createMapAfterInit(activity.context);
        map.put("access_token", AppSession.getSelfStatus(activity.context).accessToken);
        // assistantDetail must already be loaded when the click happens, because its id identifies
        // the assistant the keyword belongs to.
        map.put("groupHelperId", activity.assistantDetail.getId());
        map.put("keyWordId", id);
        TextHelper.configureAndBuild(new PostRequest(), AppSession.getConfig(activity.context).deleteKeywordUrl, map)
                .execute(new DeleteKeywordCallback(activity, KeyWord.class, this.position, id));
    }
}
