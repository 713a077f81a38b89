/*
 * Confirm button of GroupMemberSelectActivity. With no ids selected it shows a long toast;
 * otherwise it returns the chosen members to the caller and finishes.
 */
package app.ui.groupchat.select;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import org.prirenia.iimm.chat.bean.RoomMember;
import org.prirenia.iimm.chat.ui.groupchat.GroupMemberSelectActivity;

public class ConfirmSelectionClickListener implements View.OnClickListener {
    public final GroupMemberSelectActivity activity;

    public ConfirmSelectionClickListener(GroupMemberSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.selectedUserIds.isEmpty()) {
            ArrayList<RoomMember> list = new ArrayList();
            // Walks members rather than the selection, so the result keeps list order and skips
            // ids that match no member; for example, members [A, B, C] with selected ids {C, A}
            // yield [A, C].
            for (int i = 0; i < activity.members.size(); i++) {
                RoomMember m = activity.members.get(i);
                if (activity.selectedUserIds.contains(m.getUserId())) {
                    list.add(m);
                }
            }
            // The members go back under the extra key "list" with RESULT_OK, and setResult comes
            // before finish so the caller receives it.
            activity.setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("list", list));
            activity.finish();
        } else {
            Toast.makeText(view.getContext(),
                    "\u672a\u9009\u62e9\u804a\u5929\u6210\u5458,\u8bf7\u9009\u62e9\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_LONG).show();
        }
    }
}
