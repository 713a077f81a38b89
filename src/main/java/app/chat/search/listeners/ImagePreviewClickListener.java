/*
 * Opens a viewer for an image or video result on the image-and-video search screen, chosen by the
 * clicked message's type.
 */
package app.chat.search.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;

import app.util.FileUtils;

import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.ui.message.ChatOverviewActivity;
import org.prirenia.iimm.chat.ui.message.search.SearchImageVideoContent;
import org.prirenia.iimm.chat.video.ChatVideoPreviewActivity;

final public class ImagePreviewClickListener implements View.OnClickListener {
    public final SearchImageVideoContent.ResultAdapter parent;
    public final ChatMessage message;

    public ImagePreviewClickListener(SearchImageVideoContent.ResultAdapter parent,
                                     ChatMessage message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    final public void onClick(View v) {
        final SearchImageVideoContent.ResultAdapter parent = this.parent;
        // type 2 is an image message, anything else is a video
        if (message.getType() == XmppMessage.TYPE_IMAGE) {
            // Scans every message in the activity's list and keeps the last index whose packet id
            // matches; if none match, the start stays 0. For example, with packet ids a, b, c and
            // a click on c, current becomes 2.
            int current = 0;
            for (int i = 0; i < parent.activity.messages.size(); i++) {
                if (parent.activity.messages.get(i).getPacketId().equals(message.getPacketId())) {
                    current = i;
                }
            }
            Intent intent = new Intent(parent.activity.context, ChatOverviewActivity.class);
            // The whole message list, not only the clicked image, is serialized to JSON with
            // fastjson and sent along with the start index.
            intent.putExtra("imageChatMessageList", JSON.toJSONString(parent.activity.messages));
            intent.putExtra("imageChatMessageList_current_position", current);
            parent.activity.startActivity(intent);
        } else {
            Intent intent = new Intent(parent.activity.context, ChatVideoPreviewActivity.class);
            // Uses the local file path when it is non-empty and the file exists on disk; otherwise
            // it falls back to the message content.
            intent.putExtra("video_file_path",
                    !TextUtils.isEmpty(message.getFilePath())
                            && FileUtils.isFileExists(message.getFilePath()) ? message.getFilePath() : message.getContent());
            parent.activity.startActivity(intent);
        }
    }
}
