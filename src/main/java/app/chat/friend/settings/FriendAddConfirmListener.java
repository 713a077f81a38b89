/*
 * Confirmation listener for PersonDataSetActivity. On confirm it posts the current access token
 * and the friend's user id to the configured addBlacklistUrl, and routes the reply to
 * FriendStatusCallback with the same activity and friend.
 */
package app.chat.friend.settings;

import java.util.HashMap;

import app.chat.media.ProgressDialogs;
import app.chat.ui.ContentConfirmDialog;
import app.net.request.PostRequest;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.message.single.PersonDataSetActivity;

public class FriendAddConfirmListener implements ContentConfirmDialog.ConfirmDialogListener {
    public final PersonDataSetActivity activity;
    public final Friend friend;

    public FriendAddConfirmListener(PersonDataSetActivity activity, Friend friend) {
        this.activity = activity;
        this.friend = friend;
    }

    /**
     * The request runs from onConfirm; onCancel does nothing.
     */
    @Override
    public void onConfirm() {
        HashMap params = new HashMap<>();
        params.put("access_token", activity.coreManager.selfStatus.accessToken);
        params.put("toUserId", friend.getUserId());
        // The progress dialog is shown before the request is built because FriendStatusCallback
        // dismisses it on both error and response.
        ProgressDialogs.show(activity);
        TextHelper.configureAndBuild(new PostRequest(), activity.coreManager.getConfig().addBlacklistUrl, params)
                .execute(new FriendStatusCallback(activity, Void.class, friend));
    }

    @Override
    public void onCancel() {
    }
}
