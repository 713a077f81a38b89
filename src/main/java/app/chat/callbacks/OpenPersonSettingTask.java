/*
 * Runnable that opens PersonSettingActivity for the current chat partner, passing chatUser's user
 * ID as the "ChatObjectId" extra, so chatUser must be set when it runs.
 */
package app.chat.callbacks;

import android.content.Intent;

import org.prirenia.iimm.chat.ui.message.ChatActivity;
import org.prirenia.iimm.chat.ui.message.single.PersonSettingActivity;

public class OpenPersonSettingTask implements Runnable {
    public final ChatActivity activity;

    public OpenPersonSettingTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, PersonSettingActivity.class);
        intent.putExtra("ChatObjectId", activity.chatUser.getUserId());
        activity.startActivity(intent);
    }
}
