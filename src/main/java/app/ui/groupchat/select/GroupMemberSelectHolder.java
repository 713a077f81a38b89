package app.ui.groupchat.select;

import org.prirenia.iimm.chat.ui.groupchat.GroupMemberSelectActivity;

/**
 * Holds a reference to the member-select activity and nothing else.
 */
public final class GroupMemberSelectHolder {
    public final GroupMemberSelectActivity activity;

    public GroupMemberSelectHolder(GroupMemberSelectActivity activity) {
        this.activity = activity;
    }
}
