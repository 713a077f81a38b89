/*
 * Opens NoticeListActivity with the room's notices when tapped in RoomInfoActivity. The notices
 * are split into five parallel lists (id, user id, nickname, time, text). Each list is serialized
 * to a JSON string with fastjson and sent as its own extra, along with the viewer's role and the
 * room id. The activity is started for result with request code 5, so its answer returns to
 * RoomInfoActivity's onActivityResult.
 */
package app.chat.room.listeners;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.ui.message.multi.NoticeListActivity;
import org.prirenia.iimm.chat.ui.message.multi.RoomInfoActivity;

import app.chat.ui.DebouncedClickListener;

public class RoomInfoNoticeListener extends DebouncedClickListener {
    public final RoomInfoActivity activity;

    public RoomInfoNoticeListener(RoomInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        // Both the viewer's membership and the room must be loaded, because the role and the
        // notices come from them; before that the tap does nothing.
        if (activity.myMember == null || activity.mucRoom == null) {
            return;
        }
        ArrayList<String> mNoticeIdList = new ArrayList<>();
        ArrayList<String> mNoticeUserIdList = new ArrayList<>();
        ArrayList<String> mNoticeNickNameIdList = new ArrayList<>();
        ArrayList<Long> mNoticeTimeList = new ArrayList<>();
        ArrayList<String> mNoticeTextList = new ArrayList<>();
        // The lists share indexes: entry i of each comes from the same notice, so two notices give
        // five lists of two entries and the receiver must read them by position.
        for (MucRoom.Notice notice : activity.mucRoom.getNotices()) {
            mNoticeIdList.add(notice.getId());
            mNoticeUserIdList.add(notice.getUserId());
            mNoticeNickNameIdList.add(notice.getNickname());
            mNoticeTimeList.add(notice.getTime());
            mNoticeTextList.add(notice.getText());
        }
        Intent intent = new Intent(activity, NoticeListActivity.class);
        intent.putExtra("mNoticeIdList", JSON.toJSONString(mNoticeIdList));
        intent.putExtra("mNoticeUserIdList", JSON.toJSONString(mNoticeUserIdList));
        intent.putExtra("mNoticeNickNameIdList", JSON.toJSONString(mNoticeNickNameIdList));
        intent.putExtra("mNoticeTimeList", JSON.toJSONString(mNoticeTimeList));
        intent.putExtra("mNoticeTextList", JSON.toJSONString(mNoticeTextList));
        intent.putExtra("mRole", activity.myMember.getRole());
        intent.putExtra("mRoomId", activity.room.getRoomId());
        // Request code 5 tags this result when NoticeListActivity returns.
        activity.startActivityForResult(intent, 5);
    }
}
