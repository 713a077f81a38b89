/*
 * Acts on the item picked in a comment's option dialog. Item 0 copies the comment text to the
 * clipboard, and item 1 asks the server to delete the comment. For a deletion, the local update is
 * left to CommentDeleteCallback, which gets the list, position and listener given at construction.
 * Any other item index does nothing.
 */
package app.chat.ui.adapter;

import android.content.DialogInterface;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.circle.Comment;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;

import app.util.UiUtils;
import app.util.text.TextHelper;

public class CommentDialogClickListener implements DialogInterface.OnClickListener {

    public final CircleAdapter adapter;
    public final Comment comment;
    public final PublicMessage message;
    public final List list;
    public final int position;
    public final CircleAdapter.CircleListener listener;

    public CommentDialogClickListener(CircleAdapter adapter, Comment comment, PublicMessage message, List list, int position, CircleAdapter.CircleListener listener) {
        this.adapter = adapter;
        this.comment = comment;
        this.message = message;
        this.list = list;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the chosen dialog item, counted from 0.
        if (which == 0) {
            // copy the comment text
            if (TextUtils.isEmpty(this.comment.getBody()))
                return;
            UiUtils.copyToClipboard(this.adapter.context, this.comment.getBody());
        } else if (which == 1) {
            // delete the comment on the server
            String messageId = this.message.getMessageId();
            String commentId = this.comment.getCommentId();
            HashMap params = new HashMap<>();
            // The access token is read from the adapter's session at click time, not at
            // construction.
            params.put("access_token", this.adapter.session.selfStatus.accessToken);
            // The request goes to deleteCommentUrl from the app config and carries messageId and
            // commentId besides the token; no progress dialog is shown for it.
            TextHelper.configureAndBuild(TextHelper.putTwoAndCreate(params, "messageId", messageId, "commentId", commentId),
                    app.ui.base.AppSession.getConfig(MyApplication.instance).deleteCommentUrl, params)
                    .execute(new CommentDeleteCallback(this.adapter, Void.class, this.list, this.position, this.listener));
        }
    }
}
