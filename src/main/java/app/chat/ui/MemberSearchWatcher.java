/*
 * Filters the mention popup's member list as the user types in its search field, replacing the
 * adapter's displayed list and refreshing it.
 */
package app.chat.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;

import org.prirenia.iimm.chat.bean.RoomMember;

public class MemberSearchWatcher implements TextWatcher {

    public final MentionPopup owner;

    public MemberSearchWatcher(MentionPopup owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads the popup's search input rather than the Editable passed in.
        String keyword = owner.searchInput.getText().toString();
        List<RoomMember> matchedMembers = new ArrayList<>();
        if (TextUtils.isEmpty(keyword)) {
            owner.adapter.displayed = owner.members;
            owner.adapter.notifyDataSetChanged();
        }
        // 检查成员名称是否包含搜索内容，比如在@功能中，搜索群成员。
        for (int i = 0; i < owner.members.size(); i++) {
            // Plain case-sensitive substring match on the display name; with an empty keyword
            // every name contains it, so all members land in matchedMembers and are shown.
            if (MentionPopup.getMemberDisplayName(owner, owner.members.get(i)).contains(keyword)) {
                matchedMembers.add(owner.members.get(i));
            }
        }
        owner.adapter.displayed = matchedMembers;
        owner.adapter.notifyDataSetChanged();
    }

    /**
     * Only afterTextChanged reacts to edits.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
