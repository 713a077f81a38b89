/*
 * Answers the confirm dialog shown while choosing friends for a label. Confirm returns the invite
 * id and name to the caller as RESULT_OK and finishes the activity. Cancel instead asks for a new
 * label name, posts it to labelAddUrl, and hands the selected friends to
 * LabelCreateWithMembersCallback for the next step.
 */
package app.contacts.label;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.media.ProgressDialogs;
import app.chat.ui.ContentConfirmDialog;
import app.chat.ui.SendTextDialog;
import app.net.request.PostRequest;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Label;
import org.prirenia.iimm.chat.ui.contacts.label.SelectLabelFriendActivity;

public class LabelFriendCallback implements ContentConfirmDialog.ConfirmDialogListener {

    public final SelectLabelFriendActivity activity;
    public final String inviteId;
    public final String inviteName;
    /**
     * The selected friends list, passed unchanged to LabelCreateWithMembersCallback.
     */
    public final List<String> friends;

    public LabelFriendCallback(SelectLabelFriendActivity activity, String inviteId, String inviteName, List<String> friends) {
        this.activity = activity;
        this.inviteId = inviteId;
        this.inviteName = inviteName;
        this.friends = friends;
    }

    @Override
    public void onConfirm() {
        Intent data = new Intent();
        data.putExtra("inviteId", this.inviteId);
        data.putExtra("inviteName", this.inviteName);
        // The caller reads inviteId and inviteName from this result.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void onCancel() {
        SendTextDialog dialog = new SendTextDialog(activity);
        dialog.title = activity.getString(R.string.label_name_input_title);
        dialog.callback = new SendTextDialog.SendCallback() {
            @Override
            public void send(String content) {
                Map<String, String> params = new HashMap<>();
                // The text is sent as groupName exactly as entered; nothing here checks whether it
                // is empty.
                params.put("access_token", activity.coreManager.selfStatus.accessToken);
                params.put("groupName", content);
                // The progress dialog stays up through both requests. It is dismissed by
                // LabelCreateWithMembersCallback or UpdateLabelCallback.
                ProgressDialogs.show(activity);

                TextHelper.configureAndBuild(new PostRequest(), activity.coreManager.getConfig().labelAddUrl, params)
                        .execute(new LabelCreateWithMembersCallback(activity, Label.class, friends));
            }

            @Override
            public void cancel() {

            }
        };
        dialog.show();
    }
}
