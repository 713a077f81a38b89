/*
 * Handles taps on a chat tools view's group assistant list. The tapped entry is read from the
 * assistant adapter's items by position. It then either opens the assistant selection screen or
 * hands the entry to the view's presenter.
 */
package app.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import org.prirenia.iimm.chat.bean.assistant.GroupAssistantDetail;
import org.prirenia.iimm.chat.ui.message.assistant.SelectGroupAssistantActivity;
import org.prirenia.iimm.chat.view.ChatToolsView;

public final class AssistantItemClickListener implements AdapterView.OnItemClickListener {
    public final ChatToolsView chatTools;

    public AssistantItemClickListener(ChatToolsView ctv) {
        this.chatTools = ctv;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        GroupAssistantDetail d = this.chatTools.assistantAdapter.items.get(position);
        // A null entry at this position makes the tap do nothing.
        if (d != null) {
            // The entry with id "001" opens SelectGroupAssistantActivity instead of being
            // selected, and passes the chat's roomId and roomJid as extras.
            if (TextUtils.equals(d.getId(), "001")) {
                Context context = this.chatTools.context;
                Intent intent = new Intent(context, SelectGroupAssistantActivity.class);
                intent.putExtra("roomId", this.chatTools.roomId);
                intent.putExtra("roomJid", this.chatTools.roomJid);
                context.startActivity(intent);
            } else {
                this.chatTools.presenter.selectAssistant(d);
            }
        }
    }
}
