/*
 * Opens the detail screen for an assistant tapped in the selection list, passing the room id, the
 * room JID and the assistant serialized to a JSON string with fastjson.
 */
package app.chat.ui.keyword;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;

import org.prirenia.iimm.chat.bean.assistant.GroupAssistant;
import org.prirenia.iimm.chat.ui.message.assistant.GroupAssistantDetailActivity;
import org.prirenia.iimm.chat.ui.message.assistant.SelectGroupAssistantActivity;

public class AssistantItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectGroupAssistantActivity activity;

    public AssistantItemClickListener(SelectGroupAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, cast to int, indexes assistants, so this holds only while the adapter
        // reports each row's list index as its id.
        GroupAssistant assistant = this.activity.assistants.get((int) id);
        if (assistant != null) {
            GroupAssistantDetailActivity.start(activity.context, activity.roomId, activity.roomJid, JSON.toJSONString(assistant));
        }

    }
}
