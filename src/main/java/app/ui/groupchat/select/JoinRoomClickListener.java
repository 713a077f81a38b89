/*
 * Joins the face-to-face room of the held activity when tapped. It first looks the room up in the
 * local store by the current user and the room JID. If the room is not found, it sends a POST with
 * the access token and JID to the configured room URL under a progress dialog. RoomInfoCallback
 * then handles the MucRoom reply.
 */
package app.ui.groupchat.select;

import android.view.View;

import java.util.HashMap;

import app.chat.media.ProgressDialogs;
import app.net.request.PostRequest;
import app.util.text.TextHelper;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.groupchat.FaceToFaceGroup;

public final class JoinRoomClickListener implements View.OnClickListener {
    public final FaceToFaceGroup activity;

    public JoinRoomClickListener(FaceToFaceGroup activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Enter the room directly if it is already stored locally, otherwise fetch it from the server
        Friend friend = FriendDao.getInstance().getFriend(activity.coreManager.user.getUserId(), activity.roomJid);
        // A null result means this user has no local record of the room.
        if (friend != null) {
            activity.enterRoom(friend);
        } else {
            HashMap params = new HashMap<>();
            params.put("access_token", activity.coreManager.selfStatus.accessToken);
            params.put("jid", activity.roomJid);
            // The dialog is shown before the request starts. Nothing in this method dismisses it.
            ProgressDialogs.show(activity);
            TextHelper.configureAndBuild(new PostRequest(), activity.coreManager.getConfig().roomGetUrl, params)
                    .execute(new RoomInfoCallback(activity, MucRoom.class));
        }
    }
}
