package app.im.client.core.ui.groupchat;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;

import org.prirenia.iimm.chat.bean.RoomMember;
import org.prirenia.iimm.chat.ui.groupchat.GroupMemberSelectActivity;

/**
 * Shows the members whose name holds the search text, or all of them when it is cleared; the
 * member list itself stays whole.
 */
public class SearchTextWatcher implements TextWatcher {
    public final GroupMemberSelectActivity activity;

    public SearchTextWatcher(GroupMemberSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString().trim();
        List<RoomMember> shown = new ArrayList<>();
        for (RoomMember member : activity.members) {
            if (member.getUserName() != null && member.getUserName().contains(content)) {
                shown.add(member);
            }
        }
        activity.getAdapter().setList(shown);
    }
}
