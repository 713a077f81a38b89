/*
 * Opens NoticeListActivity for result with request code 5, reading from RoomInfoActivity.roomData
 * and roomId. The room's notices are split into five parallel lists, each sent as a JSON string.
 * The viewer's role and the room id are sent with them.
 */
package app.chat.room.listeners;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.ui.message.multi.NoticeListActivity;
import org.prirenia.iimm.chat.ui.message.multi.RoomInfoActivity;

import app.chat.ui.DebouncedClickListener;

public class RoomInfoNoticeNullSafeListener extends DebouncedClickListener {
    public final RoomInfoActivity activity;

    public RoomInfoNoticeNullSafeListener(RoomInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        // The role is read from roomData's member, so without roomData or its member the tap is
        // ignored.
        if (activity.roomData == null || activity.roomData.getMember() == null) {
            return;
        }
        ArrayList<String> mNoticeIdList = new ArrayList<>();
        ArrayList<String> mNoticeUserIdList = new ArrayList<>();
        ArrayList<String> mNoticeNickNameIdList = new ArrayList<>();
        ArrayList<Long> mNoticeTimeList = new ArrayList<>();
        ArrayList<String> mNoticeTextList = new ArrayList<>();
        List<MucRoom.Notice> notices = activity.roomData.getNotices();
        // A null notice list is treated as empty, so the screen still opens with five JSON arrays
        // of length zero, each "[]".
        if (notices != null) {
            // Entry i of every list comes from the same notice, keeping the five lists aligned by
            // index.
            for (MucRoom.Notice notice : notices) {
                mNoticeIdList.add(notice.getId());
                mNoticeUserIdList.add(notice.getUserId());
                mNoticeNickNameIdList.add(notice.getNickname());
                mNoticeTimeList.add(notice.getTime());
                mNoticeTextList.add(notice.getText());
            }
        }
        Intent intent = new Intent(activity, NoticeListActivity.class);
        intent.putExtra("mNoticeIdList", JSON.toJSONString(mNoticeIdList));
        intent.putExtra("mNoticeUserIdList", JSON.toJSONString(mNoticeUserIdList));
        intent.putExtra("mNoticeNickNameIdList", JSON.toJSONString(mNoticeNickNameIdList));
        intent.putExtra("mNoticeTimeList", JSON.toJSONString(mNoticeTimeList));
        intent.putExtra("mNoticeTextList", JSON.toJSONString(mNoticeTextList));
        intent.putExtra("mRole", activity.roomData.getMember().getRole());
        intent.putExtra("mRoomId", activity.roomId);
        activity.startActivityForResult(intent, 5);
    }
}
