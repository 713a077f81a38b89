/*
 * Opens a viewer for a tapped chat-history row. Image messages open SingleImagePreviewActivity
 * with the message content as the image URI, and location messages open MapActivity with
 * coordinates and an address. A null message, or a message of any other type, does nothing.
 */
package app.chat.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.ui.map.MapActivity;
import org.prirenia.iimm.chat.ui.message.ChatHistoryActivity;
import org.prirenia.iimm.chat.ui.tool.SingleImagePreviewActivity;

public class ChatHistoryItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    public final ChatHistoryActivity activity;

    public ChatHistoryItemClickListener(ChatHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position indexes activity.messages directly, so that list must match the
        // rows shown.
        ChatMessage message = activity.messages.get(position);
        if (message != null) {
            if (message.getType() == XmppMessage.TYPE_IMAGE) {
                Intent intent = new Intent(activity.context, SingleImagePreviewActivity.class);
                intent.putExtra("image_uri", message.getContent());
                activity.context.startActivity(intent);
            } else if (message.getType() == XmppMessage.TYPE_LOCATION) {
                Intent intent = new Intent(activity.context, MapActivity.class);
                // location_x is sent as latitude and location_y as longitude, and the address
                // extra comes from the message's object ID.
                intent.putExtra("latitude", Double.valueOf(message.getLocation_x()));
                intent.putExtra("longitude", Double.valueOf(message.getLocation_y()));
                intent.putExtra("address", message.getObjectId());
                activity.context.startActivity(intent);
            }
        }
    }
}
