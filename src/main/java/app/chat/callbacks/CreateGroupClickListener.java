/*
 * Handles the send click by gathering the chosen IDs, looking up their records for the current
 * user and splitting them into room entries and single contacts. The room entries go to a
 * FriendListLoadThread and the single contacts to a ChatRoomLoadThread, and both start after
 * prepareSending. Every path that stops early shows a toast and dismisses the progress dialog
 * shown at the start.
 */
package app.chat.callbacks;

import android.view.View;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.message.InstantMessageActivity;
import app.chat.media.ProgressDialogs;
import app.util.ToastUtils;

public final class CreateGroupClickListener implements View.OnClickListener {
    public final InstantMessageActivity activity;

    public CreateGroupClickListener(InstantMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The dialog stays open on the path that starts the threads, and each other branch below
        // dismisses it.
        ProgressDialogs.show(activity);
        // A set, so an ID picked in more than one source is queried once; e.g. selectedFriendIds
        // {a}, selectedGroupIds {g} and a selected friendList entry a give {a, g}.
        Set<String> friendIds = new HashSet<String>();
        if (activity.selectedFriendIds != null) {
            for (String selectedFriendId : activity.selectedFriendIds) {
                friendIds.add(selectedFriendId);
            }
        }
        if (activity.selectedGroupIds != null) {
            for (String selectedFriendId : activity.selectedGroupIds) {
                friendIds.add(selectedFriendId);
            }
        }

        List<Friend> friends;
        // Unlike the two ID arrays, friendList has no null check, so it must be set before a
        // click.
        List<Friend> myFriends = activity.friendList;
        for (Friend friend : myFriends) {
            if (friend.isSelect()) {
                friendIds.add(friend.getUserId());
            }
        }
        if (friendIds.size() > 0) {
            friends = FriendDao.getInstance().getFriends(activity.coreManager.user.getUserId()
                    , friendIds.toArray());

            // A null lookup and an empty one show different messages.
            if (friends == null) {
                ToastUtils.showShortResToastAgain(R.string.error_select_friend);
                ProgressDialogs.dismiss();

            } else if (friends.size() > 0) {
                List<Friend> mucRooms = new ArrayList<Friend>();
                List<Friend> singleFriends = new ArrayList<Friend>();
                for (Friend friend : friends) {
                    // Any nonzero roomFlag counts as a room, and only 0 counts as a single
                    // contact.
                    if (friend.getRoomFlag() != 0) {
                        mucRooms.add(friend);
                    } else {
                        singleFriends.add(friend);
                    }
                }
                JSON.toJSONString(singleFriends);
                JSON.toJSONString(mucRooms);
                activity.prepareSending();
                activity.friendListLoadThread = new FriendListLoadThread(activity, mucRooms);
                activity.friendListLoadThread.start();
                activity.chatRoomLoadThread = new ChatRoomLoadThread(activity, singleFriends);
                activity.chatRoomLoadThread.start();
            } else {
                ToastUtils.showShortResToastAgain(R.string.tip_select_no_friend);
                ProgressDialogs.dismiss();
            }
        } else {
            ToastUtils.showShortResToastAgain(R.string.tip_select_no_friend);
            ProgressDialogs.dismiss();
        }
    }
}
