/*
 * Opens GroupMoreFeaturesActivity for the room shown on the room info screen, passing its ids, the
 * user's role and two permission flags.
 */
package app.chat.room.listeners;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.ui.message.multi.GroupMoreFeaturesActivity;
import org.prirenia.iimm.chat.ui.message.multi.RoomInfoActivity;

public class RoomMoreFeaturesClickListener implements View.OnClickListener
{
    public final RoomInfoActivity activity;

    public RoomMoreFeaturesClickListener(RoomInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        MucRoom selectedRoom = activity.roomData;
        // No screen opens before roomData is loaded.
        if (selectedRoom == null) {
            return;
        }

        Intent intent = new Intent(activity.context, GroupMoreFeaturesActivity.class);
        intent.putExtra("roomId", selectedRoom.getId());
        // The room's user id is sent as roomJidLocal alongside its service id.
        intent.putExtra("roomJidLocal", selectedRoom.getUserId());
        intent.putExtra("isLoadByService", true);
        intent.putExtra("role", activity.myRole);
        // Both flags are true only when the stored value is exactly 1; any other value gives
        // false.
        intent.putExtra("allowSendCard", selectedRoom.getAllowSendCard() == 1);
        intent.putExtra("isDisplayAllUser", selectedRoom.getShowMember() == 1);
        activity.startActivity(intent);
    }
}
