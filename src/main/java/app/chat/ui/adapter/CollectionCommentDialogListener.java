package app.chat.ui.adapter;

import android.content.DialogInterface;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.circle.Comment;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;

import app.ui.base.AppSession;
import app.util.UiUtils;
import app.util.text.TextHelper;

/**
 * Handles the comment options dialog: choice 0 copies the body, choice 1 deletes the comment on
 * the server.
 */
public class CollectionCommentDialogListener implements DialogInterface.OnClickListener {
    public final CircleMessageAdapter owner;
    public final Comment comment;
    public final PublicMessage message;
    public final List list;
    public final int index;
    public final CircleMessageAdapter.CommentListener listener;

    public CollectionCommentDialogListener(CircleMessageAdapter owner, Comment comment, PublicMessage message, List list, int index, CircleMessageAdapter.CommentListener listener) {
        this.owner = owner;
        this.comment = comment;
        this.message = message;
        this.list = list;
        this.index = index;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other choice is ignored.
        switch (which) {
            case 0:
                // An empty or null body is not copied, so the clipboard stays as it was.
                if (!TextUtils.isEmpty(comment.getBody())) {
                    UiUtils.copyToClipboard(owner.context, comment.getBody());
                }
                break;
            case 1:
                String messageId = message.getMessageId();
                String commentId = comment.getCommentId();
                int index = this.index;
                CircleMessageAdapter.CommentListener listener = this.listener;
                Map<String, String> params = new HashMap<>();
                // The access token goes into params first. The same map is then passed with the
                // message and comment ids to build the delete request.
                params.put("access_token", owner.coreManager.selfStatus.accessToken);
                TextHelper.configureAndBuild(TextHelper.putTwoAndCreate(params, "messageId", messageId, "commentId", commentId),
                        AppSession.getConfig(MyApplication.instance).deleteCommentUrl, params)
                        .execute(new RemoveItemCallback(owner, Void.class, list, index, listener));
                break;
        }
    }
}
