/*
 * Sends a request that adds one group assistant to the current room when its button is clicked.
 * The parameters are the session's access token, the assistant's id and the activity's room id and
 * room JID. The reply goes to AssistantJoinCallback with the same adapter and assistant, so a
 * success can mark that assistant as joined.
 */
package app.chat.ui.keyword;

import android.view.View;

import app.ui.base.AppSession;
import app.util.text.TextHelper;

import java.util.HashMap;

import org.prirenia.iimm.chat.bean.assistant.GroupAssistant;
import org.prirenia.iimm.chat.ui.message.assistant.SelectGroupAssistantActivity;

public final class AddAssistantClickListener implements View.OnClickListener {
    public final SelectGroupAssistantActivity.AssistantAdapter adapter;
    public final GroupAssistant assistant;

    public AddAssistantClickListener(SelectGroupAssistantActivity.AssistantAdapter adapter, GroupAssistant assistant) {
        this.adapter = adapter;
        this.assistant = assistant;
    }

    @Override
    public final void onClick(View view) {
        SelectGroupAssistantActivity activity = this.adapter.activity;
        HashMap map = TextHelper.createMapAfterInit(activity.context);
        map.put("access_token", AppSession.getSelfStatus(activity.context).accessToken);
        map.put("helperId", this.assistant.getId());
        map.put("roomId", activity.roomId);
        // The map is passed twice: once to putAndCreate with the room JID key, then as
        // configureAndBuild's parameters for the configured add-helper URL.
        TextHelper.configureAndBuild(TextHelper.putAndCreate(map, "roomJid", activity.roomJid), AppSession.getConfig(activity.context).addGroupHelperUrl, map)
                .execute(new AssistantJoinCallback(this.adapter, Void.class, this.assistant));
    }
}
