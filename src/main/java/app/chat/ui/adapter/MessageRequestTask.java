/*
 * A confirm-dialog listener that deletes the circle post at a fixed index in the owner adapter
 * when the user confirms. It reads the message and builds request parameters holding the session
 * access token and the message id. It then shows a progress dialog and posts to the configured
 * delete-message URL. CircleMessageDeleteCallback gets the message and index to handle the reply.
 * Cancel does nothing.
 */
package app.chat.ui.adapter;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;

import app.chat.media.ProgressDialogs;
import app.chat.ui.ContentConfirmDialog;
import app.ui.base.AppSession;
import app.net.request.PostRequest;
import app.util.text.TextHelper;

public class MessageRequestTask implements ContentConfirmDialog.ConfirmDialogListener {
    public final CircleAdapter owner;
    public final int position;

    public MessageRequestTask(CircleAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        int position = this.position;
        PublicMessage message = owner.messages.get(position);
        // A null entry at the index ends the action before any dialog or request starts.
        if (message == null) {
            return;
        }
        HashMap params = new HashMap<>();
        TextHelper.putMessageId(params, "access_token", owner.session.selfStatus.accessToken, message, "messageId");
        // The cast requires the owner's context to be an Activity; any other Context throws
        // ClassCastException here.
        ProgressDialogs.show((Activity) owner.context);
        TextHelper.configureAndBuild(new PostRequest(), AppSession.getConfig(MyApplication.instance).deleteMessageUrl, params)
                .execute(new CircleMessageDeleteCallback(owner, Void.class, message, position));
    }
}
