/*
 * Confirms the friend selection in SelectLabelFriendActivity by turning its selectedIds into
 * parallel JSON arrays of user ids and display names. When the activity's showDialog flag is set,
 * a ContentConfirmDialog asks whether to save the selection and hands both strings and the id list
 * to LabelFriendCallback. Otherwise both strings go back to the caller as the "inviteId" and
 * "inviteName" extras with RESULT_OK, and the activity closes.
 */
package app.contacts.label;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import app.chat.ui.ContentConfirmDialog;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.contacts.label.SelectLabelFriendActivity;

public final class ConfirmSelectClickListener implements View.OnClickListener {
    public final SelectLabelFriendActivity activity;

    public ConfirmSelectClickListener(SelectLabelFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // With nothing selected, only a toast is shown and the activity stays open.
        if (this.activity.selectedIds.size() <= 0) {
            Toast.makeText(this.activity, R.string.label_select_friend_first, Toast.LENGTH_SHORT).show();
        } else {
            ArrayList selectedUserIds = new ArrayList();
            ArrayList selectedNames = new ArrayList();

            for (int i = 0; i < this.activity.selectedIds.size(); i++) {
                selectedUserIds.add(this.activity.selectedIds.get(i));
                // Every friend is scanned for each selected id, so the cost is selected count
                // times friend count. An id with no matching friend adds no name, which leaves the
                // name array shorter than the id array.
                for (Friend friend : this.activity.friends) {
                    if (friend.getUserId().equals(this.activity.selectedIds.get(i))) {
                        // A non-empty remark name wins over the nickname; for example, remark ""
                        // and nickname "Ann" gives "Ann".
                        String displayName = TextUtils.isEmpty(friend.getRemarkName()) ? friend.getNickName() : friend.getRemarkName();
                        selectedNames.add(displayName);
                    }
                }
            }

            // For example, ids "a" and "b" serialize to the JSON array string ["a","b"], and the
            // names serialize the same way in the same order.
            String inviteId = JSON.toJSONString(selectedUserIds);
            String inviteName = JSON.toJSONString(selectedNames);
            if (this.activity.showDialog) {
                ContentConfirmDialog dialog = new ContentConfirmDialog(this.activity);
                dialog.setContent(null, this.activity.getString(R.string.label_save_selection_tip),
                        this.activity.getString(R.string.label_no_save), this.activity.getString(R.string.label_save_as),
                        new LabelFriendCallback(this.activity, inviteId, inviteName, selectedUserIds));
                dialog.show();
            } else {
                Intent intent = new Intent();
                intent.putExtra("inviteId", inviteId);
                intent.putExtra("inviteName", inviteName);
                this.activity.setResult(Activity.RESULT_OK, intent);
                this.activity.finish();
            }
        }
    }
}
