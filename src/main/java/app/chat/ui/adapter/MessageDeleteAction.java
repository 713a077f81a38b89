/*
 * Runs when the user confirms deleting a circle message. It takes the message at the stored
 * position, shows a progress dialog and posts a delete request. The request's MomentDeleteCallback
 * dismisses the dialog and updates the list. Cancelling does nothing.
 */
package app.chat.ui.adapter;

import android.app.Activity;

import java.util.HashMap;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;

import app.chat.media.ProgressDialogs;
import app.chat.ui.ContentConfirmDialog;
import app.net.request.PostRequest;
import app.util.text.TextHelper;

public class MessageDeleteAction implements ContentConfirmDialog.ConfirmDialogListener {

    public final CircleAdapter adapter;
    public final int position;

    public MessageDeleteAction(final CircleAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        PublicMessage message = adapter.messages.get(position);
        // A null entry at the position stops here, before any dialog is shown or request sent.
        if (message == null) return;

        HashMap params = new HashMap<>();
        TextHelper.putMessageId(params, "access_token", adapter.session.selfStatus.accessToken, message, "messageId");
        // adapter.context must be an Activity for this cast, and the dialog stays up until the
        // callback dismisses it.
        ProgressDialogs.show((Activity) adapter.context);

        PostRequest postRequest = new PostRequest();
        TextHelper.configureAndBuild(postRequest, app.ui.base.AppSession.getConfig(MyApplication.instance).deleteMessageUrl, params)
                .execute(new MomentDeleteCallback(adapter, Void.class, message, position));
    }

    @Override
    public void onCancel() {

    }
}
