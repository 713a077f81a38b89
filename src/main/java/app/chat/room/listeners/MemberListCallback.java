/*
 * Merges one page of room members from the server into DeleteGroupMemberActivity's lists, the
 * local database and the stored pull time. Every outcome ends the pull-to-refresh animation and
 * dismisses the progress dialog. A successful page sets the pull mode by whether the page was full
 * and converts each kept MucRoomMember into a RoomMember. The converted rows are saved in the
 * background through RoomMemberSaveTask. The last pull time is recorded, and the rows are sorted
 * and then either replace or are appended to memberList and cachedMembers. isRefresh decides
 * between replacing and appending.
 */
package app.chat.room.listeners;

import android.text.TextUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.RoomMember;
import org.prirenia.iimm.chat.bean.message.MucRoomMember;
import org.prirenia.iimm.chat.db.dao.RoomMemberDao;
import org.prirenia.iimm.chat.ui.message.multi.DeleteGroupMemberActivity;
import org.prirenia.iimm.chat.ui.message.multi.RoomInfoActivity;

import app.chat.media.ProgressDialogs;
import app.util.AppConfig;
import app.util.AsyncRunner;
import app.util.ToastUtils;
import app.util.text.TextHelper;
import app.net.callback.ArrayResultCallback;

public class MemberListCallback extends ArrayResultCallback<MucRoomMember> {
    public final DeleteGroupMemberActivity activity;
    /**
     * True for a reload from the start: rows are kept even if already listed, the local member
     * table is wiped, and both lists are replaced rather than appended to.
     */
    public final boolean isRefresh;

    public MemberListCallback(DeleteGroupMemberActivity activity, Class mucRoomMemberClass, boolean isRefresh) {
        super(mucRoomMemberClass);
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        if (isRefresh) {
            activity.refreshListView.onRefreshComplete();
        } else {
            activity.refreshListView.onRefreshComplete();
        }
        activity.getApplicationContext();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ArrayResult<MucRoomMember> result) {
        ProgressDialogs.dismiss();
        if (isRefresh) {
            activity.refreshListView.onRefreshComplete();
        } else {
            activity.refreshListView.onRefreshComplete();
        }

        // Ids already on screen, collected before the success check; when appending a later page
        // they are used to drop members already shown.
        Map<String, String> exitMember = new HashMap<>(); // 所有已存在的群员id
        for (RoomMember roomMember : activity.memberList) {
            exitMember.put(roomMember.getUserId(), roomMember.getUserId());
        }

        if (Result.checkSuccess(activity.context, result)) {
            // After this, newMembers holds only the members converted from this page.
            activity.newMembers.clear();
            List<MucRoomMember> members = result.getData();
            // A full page means more may follow, so pulling from the end is enabled; a shorter
            // page allows only pull-from-start. Example: if PAGE_SIZE were "20", 20 rows give BOTH
            // and 7 rows give PULL_FROM_START.
            if (members.size() == Integer.valueOf(AppConfig.PAGE_SIZE)) {
                activity.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                activity.refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }

            // An empty page changes nothing further: the lists, the database and the pull time
            // stay as they were.
            if (members.size() > 0) {
                List<RoomMember> roomMembers = new ArrayList<>();
                for (int i = 0; i < members.size(); i++) {
                    MucRoomMember member = members.get(i);
                    // On refresh every row is kept; otherwise a member whose id is already listed
                    // is skipped.
                    if (isRefresh || !exitMember.containsKey(member.getUserId())) {
                        RoomMember roomMember = new RoomMember();
                        roomMember.setRoomId(activity.roomId);
                        roomMember.setUserId(member.getUserId());
                        roomMember.setUserName(member.getNickName());
                        // The card name falls back to the nickname when the remark name is empty.
                        if (TextUtils.isEmpty(member.getRemarkName())) {
                            roomMember.setCardName(member.getNickName());
                        } else {
                            roomMember.setCardName(member.getRemarkName()); // 用户备注名称
                        }

                        // Online state 0 stores the offline time as the last online time; any
                        // other state stores 0.
                        if (member.getOnLineState() == 0) {
                            roomMember.setLastOnLineTime(member.getOfflineTime());
                        } else {
                            roomMember.setLastOnLineTime(0);
                        }
                        roomMember.setTalkTime(member.getTalkTime());// 禁言时长
                        roomMember.setRole(member.getRole());
                        roomMember.setCreateTime(member.getCreateTime());
                        roomMember.setVipLevel(member.getVip());

                        activity.newMembers.add(roomMember);
                        roomMembers.add(roomMember);
                    }
                }
                if (isRefresh) {
                    // The table is cleared synchronously, before the background save is queued, so
                    // the old rows are gone before the new ones are written.
                    RoomMemberDao.getInstance().deleteRoomMemberTable(activity.roomId);
                }
                // The pull time comes from the raw server page, through TextHelper.getFromEnd with
                // offset -1, so members skipped as duplicates still count.
                long pullTime = ((MucRoomMember) TextHelper.getFromEnd(members, -1)).getCreateTime();
                // The save receives roomMembers, the unsorted converted rows, not the sorted list
                // built below.
                AsyncRunner.runInBackground(this, new RoomMemberSaveTask(this, roomMembers));
                RoomInfoActivity.updateLastPullTime(activity.coreManager.user.getUserId(), activity.roomId, pullTime, isRefresh);
                List<RoomMember> indexs = DeleteGroupMemberActivity.buildSortList(activity, roomMembers);
                // On append only the new page is sorted and then added after the existing rows;
                // the whole list is not re-sorted.
                Collections.sort(indexs, new MemberComparator(activity));

                // memberList and cachedMembers always receive the same rows; replaced data is
                // signalled with notifyDataSetInvalidated, appended data with
                // notifyDataSetChanged.
                if (isRefresh) {
                    activity.memberList.clear();
                    activity.cachedMembers.clear();
                    activity.memberList.addAll(indexs);
                    activity.cachedMembers.addAll(indexs);
                    activity.adapter.notifyDataSetInvalidated();
                } else {
                    activity.memberList.addAll(indexs);
                    activity.cachedMembers.addAll(indexs);
                    activity.adapter.notifyDataSetChanged();
                }
                ProgressDialogs.dismiss();
            }
        }
    }
}
