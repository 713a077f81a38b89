/*
 * Submits the chosen members for deletion by joining their user ids with commas and passing the
 * string to activity.submitDelete. With nothing selected it shows a toast instead.
 */
package app.chat.room.listeners;

import android.view.View;

import org.prirenia.iimm.chat.bean.RoomMember;
import org.prirenia.iimm.chat.ui.message.multi.DeleteGroupMemberActivity;

import app.util.text.TextHelper;
import app.util.ToastUtils;

public class DeleteGroupMemberSubmitListener implements View.OnClickListener {
    public final DeleteGroupMemberActivity activity;

    public DeleteGroupMemberSubmitListener(DeleteGroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedMembers != null && activity.selectedMembers.size() > 0) {
            String mSelectUserIdBuilder = "";
            for (RoomMember member : activity.selectedMembers) {
                // Each pass copies the whole string and adds one id plus a trailing comma, so ids
                // 7 and 9 give "7,9,".
                mSelectUserIdBuilder =
                        TextHelper.newBuilderWithString(mSelectUserIdBuilder).append(member.getUserId()).append(",").toString();
            }
            // Dropping the last character removes that trailing comma to give "7,9"; the size
            // check above ensures the string is not empty here.
            activity.submitDelete(
                    mSelectUserIdBuilder.substring(0, mSelectUserIdBuilder.length() - 1));
        } else {
            ToastUtils.showShortToast("\u8bf7\u9009\u62e9\u7fa4\u7ec4\u6210\u5458");
        }
    }
}
