/*
 * Click listener for one assistant row in ChatToolsView.
 */
package app.chat.ui;

import android.view.View;

import com.alibaba.fastjson.JSON;

import org.prirenia.iimm.chat.bean.assistant.GroupAssistantDetail;
import org.prirenia.iimm.chat.ui.message.assistant.GroupAssistantDetailActivity;
import org.prirenia.iimm.chat.view.ChatToolsView;

public final class GroupAssistantClickListener implements View.OnClickListener {
   public final ChatToolsView.AssistantAdapter parent;
   public final GroupAssistantDetail assistant;

   @Override
   public final void onClick(View view) {
      ChatToolsView.AssistantAdapter adapter = this.parent;
      ChatToolsView toolsView = adapter.outer;
      // Opens GroupAssistantDetailActivity using the context, room id and room jid of the tools
      // view, reached through the adapter's outer field. The assistant's helper object is passed
      // as a fastjson string.
      GroupAssistantDetailActivity.start(toolsView.context, toolsView.roomId, toolsView.roomJid, JSON.toJSONString(this.assistant.getHelper()));
   }

   public GroupAssistantClickListener(ChatToolsView.AssistantAdapter parent, GroupAssistantDetail assistant) {
      this.parent = parent;
      this.assistant = assistant;
   }
}
