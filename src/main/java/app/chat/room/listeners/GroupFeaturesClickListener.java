/*
 * Opens GroupMoreFeaturesActivity for one room when clicked, passing the room's id under "roomId"
 * and a fixed true under "isBanned". The MucRoom is captured at construction, so the id sent is
 * that of the room passed in then. It is not read again from the activity at click time.
 */
package app.chat.room.listeners;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.ui.message.multi.GroupMoreFeaturesActivity;
import org.prirenia.iimm.chat.ui.message.multi.RoomInfoActivity;

public class GroupFeaturesClickListener implements View.OnClickListener {
    public final RoomInfoActivity activity;
    public final MucRoom room;

    public GroupFeaturesClickListener(RoomInfoActivity activity, MucRoom room) {
        this.activity = activity;
        this.room = room;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, GroupMoreFeaturesActivity.class);
        intent.putExtra("roomId", room.getId());
        intent.putExtra("isBanned", true);
        activity.startActivity(intent);
    }
}
