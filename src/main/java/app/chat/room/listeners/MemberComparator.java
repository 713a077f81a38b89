package app.chat.room.listeners;

import java.util.Comparator;

import org.prirenia.iimm.chat.bean.RoomMember;
import org.prirenia.iimm.chat.ui.message.multi.DeleteGroupMemberActivity;

/** The owner first, then the admins, then the members, each group by the time they came. */
public class MemberComparator implements Comparator<RoomMember> {
    public final DeleteGroupMemberActivity activity;

    public MemberComparator(DeleteGroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(RoomMember a, RoomMember b) {
        if (a.getRole() != b.getRole()) {
            return Integer.compare(a.getRole(), b.getRole());
        }
        return Long.compare(a.getCreateTime(), b.getCreateTime());
    }
}
