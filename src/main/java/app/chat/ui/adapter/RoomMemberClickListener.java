/*
 * Handles clicks on room member grid cells, using the same position layout as RoomMemberAdapter.
 * members.size() + 1 is the remove cell, members.size() is the add cell, and anything lower is a
 * member. The adapter's listener is cast to RoomInfoActivity, whose myMember role decides what the
 * caller may do. Roles 1 and 2 can remove members, invite without further checks and open any
 * profile, while other roles are bound by the room's invite and card settings. Nothing happens
 * when listener or myMember is null.
 */
package app.chat.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.message.MucRoomMember;
import org.prirenia.iimm.chat.db.InternationalizationHelper;
import org.prirenia.iimm.chat.ui.message.multi.AddContactsActivity;
import org.prirenia.iimm.chat.ui.message.multi.DeleteGroupMemberActivity;
import org.prirenia.iimm.chat.ui.message.multi.RoomInfoActivity;

import app.util.PreferenceUtils;
import app.util.ToastUtils;
import app.util.text.TextHelper;

public class RoomMemberClickListener implements View.OnClickListener {
    public final RoomMemberAdapter adapter;
    public final int position;
    
    public RoomMemberClickListener(RoomMemberAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View view) {
        if (adapter.listener == null) {
            return;
        }
        // Remove cell: roles 1 and 2 open DeleteGroupMemberActivity for this room in delete mode;
        // any other role sees a localized refusal toast.
        if(position==adapter.members.size()+1){
            RoomInfoActivity activity = (RoomInfoActivity) adapter.listener;
            if(activity.myMember !=null){
                if(activity.myMember.getRole() == 1 || activity.myMember.getRole() == 2){
                    Intent intent = new Intent(activity.context, DeleteGroupMemberActivity.class);
                    intent.putExtra("roomId", activity.roomData.getId());
                    intent.putExtra("isDelete", true);
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, InternationalizationHelper.getString("JXRoomMemberVC_NotAdminCannotDoThis"), Toast.LENGTH_SHORT).show();
                }
            }
        }else if(position==adapter.members.size()){
            RoomInfoActivity activity = (RoomInfoActivity) adapter.listener;
            if(activity.myMember !=null && (activity.myMember.getRole() == 1 || activity.myMember.getRole() == 2)){
                // Ids come from allMembers, not the displayed subset, so the contact screen
                // receives every current member id as a JSON array in exist_ids.
                ArrayList<String> contributors = new ArrayList<>();
                for (int i = 0; i < activity.allMembers.size(); i++) {
                    contributors.add(activity.allMembers.get(i).getUserId());
                }
                Intent intent = new Intent(activity, AddContactsActivity.class);
                intent.putExtra("roomId", activity.roomFriend.getRoomId());
                intent.putExtra("roomJid", activity.roomJid);
                intent.putExtra("roomName", activity.roomNameText.getText().toString());
                intent.putExtra("roomDes", activity.roomDescText.getText().toString());
                intent.putExtra("exist_ids", JSON.toJSONString(contributors));
                intent.putExtra("roomCreator", activity.roomCreator);
                activity.startActivityForResult(intent, 1);
            }else if(activity.myMember !=null){
                // Other roles must pass two checks in order: their own role must allow inviting,
                // then the room's allowInviteFriend must equal 1. Each failure shows its own toast
                // and stops.
                if (activity.myMember.disallowInvite()) {
                    ToastUtils.showShortToast(activity.getString(R.string.not_give_permission,activity.getString(activity.myMember.getRoleName())));
                    return;
                }
                if(activity.roomData.getAllowInviteFriend() != 1) {
                    ToastUtils.showShortToast(activity.getString(R.string.not_give_permission_user));
                    return;
                }
                // This intent matches the one built for roles 1 and 2 above, so a change to the
                // extras has to be made in both places.
                ArrayList<String> contributors = new ArrayList<>();
                for (int i = 0; i < activity.allMembers.size(); i++) {
                    contributors.add(activity.allMembers.get(i).getUserId());
                }
                Intent intent = new Intent(activity, AddContactsActivity.class);
                intent.putExtra("roomId", activity.roomFriend.getRoomId());
                intent.putExtra("roomJid", activity.roomJid);
                intent.putExtra("roomName", activity.roomNameText.getText().toString());
                intent.putExtra("roomDes", activity.roomDescText.getText().toString());
                intent.putExtra("exist_ids", JSON.toJSONString(contributors));
                intent.putExtra("roomCreator", activity.roomCreator);
                activity.startActivityForResult(intent, 1);
            }
        }else{
            // 客户端自己拼接的添加群员和删除群员，所以剔除掉这两个
            RoomInfoActivity activity = (RoomInfoActivity) adapter.listener;
            MucRoomMember self = activity.myMember;
            if (self != null && self.getRole() != 1 && self.getRole() != 2) {
                // The per-room flag is stored under "is_send_card" followed by the room friend's
                // user id, and defaults to true when never saved.
                boolean canSendCard = PreferenceUtils.getBoolean(activity.context,
                        TextHelper.newBuilderWithString("is_send_card").append(activity.roomFriend.getUserId()).toString(), true);
                // The position indexes displayedMembers, which must match the adapter's members
                // list in order for the right member to open.
                MucRoomMember member = activity.displayedMembers.get(position);
                // A member outside roles 1 and 2 who taps another such member opens the profile
                // only when the card flag allows it; members in roles 1 and 2 always open.
                if (member.getRole() != 1 && member.getRole() != 2) {
                    if (canSendCard) {
                        activity.openUserInfo(member.getUserId());
                    }
                } else {
                    activity.openUserInfo(member.getUserId());
                }
            } else if (self != null && (self.getRole() == 1 || self.getRole() == 2)) {
                MucRoomMember member = activity.displayedMembers.get(position);
                if (member != null) {
                    activity.openUserInfo(member.getUserId());
                }
            }
        }
    }
}
