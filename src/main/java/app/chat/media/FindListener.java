/*
 * Records a chat message's upload progress as a percentage in the stored message and announces it
 * on the EventBus, keyed by packet id.
 */
package app.chat.media;

import de.greenrobot.event.EventBus;

import app.util.ImageUploader;

import org.prirenia.iimm.chat.bean.EventUploadFileRate;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;

/** Keeps a message's upload progress (0-100) in the store and tells it on the EventBus. */
public final class FindListener implements ImageUploader.ProgressListener {
    public final ChatMessage message;
    public final String ownerId;
    public final String friendId;

    public FindListener(ChatMessage message, String ownerId, String friendId) {
        this.message = message;
        this.ownerId = ownerId;
        this.friendId = friendId;
    }

    @Override
    public void onProgress(long sent, long total) {
        // Computed in long before the cast: 512 of 2048 bytes gives 51200 / 2048 = 25; a total of
        // zero or less gives 0 rather than dividing by zero.
        int rate = total <= 0 ? 0 : (int) (100 * sent / total);
        ChatMessageDao.getInstance().updateMessageUploadSchedule(ownerId, friendId, message.get_id(), rate);
        EventBus.getDefault().post(new EventUploadFileRate(message.getPacketId(), rate));
    }
}
