/*
 * Handles a choice in a comment's option dialog. Choice 0 copies the comment body to the
 * clipboard, choice 1 sends a delete request for the comment, and any other choice does nothing.
 * On success, CommentDeleteCallback removes the comment's entry from the given list and tells the
 * listener to redraw.
 */
package app.chat.ui.adapter;

import android.content.DialogInterface;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.circle.Comment;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;

import app.ui.base.AppSession;
import app.util.UiUtils;
import app.util.text.TextHelper;

public class CommentActionListener implements DialogInterface.OnClickListener {
    public final Comment comment;
    public final PublicMessage message;
    /**
     * List the comment is shown from. The position indexes it, and the delete callback removes an
     * entry from it.
     */
    public final List list;
    public final int position;
    public final CircleAdapter.CircleListener callback;
    public final CircleAdapter owner;

    public CommentActionListener(CircleAdapter circleFragment, Comment comment, PublicMessage publicMessage, List list, int position, CircleAdapter.CircleListener circleListener) {
        this.owner = circleFragment;
        this.comment = comment;
        this.message = publicMessage;
        this.list = list;
        this.position = position;
        this.callback = circleListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Choice 0 falls to the copy branch at the end, and only choice 1 reaches the network
        // call.
        if (which != 0) {
            if (which == 1) {
                String messageId = this.message.getMessageId();
                String commentId = this.comment.getCommentId();
                int position = this.position;
                CircleAdapter.CircleListener callback = this.callback;
                HashMap<String, String> params = new HashMap<>();
                params.put("access_token", this.owner.session.selfStatus.accessToken);
                // The token goes into params first. putTwoAndCreate is then given the same map
                // with the message and comment ids, and configureAndBuild gets it together with
                // the delete-comment URL.
                TextHelper.configureAndBuild(TextHelper.putTwoAndCreate(params, "messageId", messageId, "commentId", commentId),
                        AppSession.getConfig(MyApplication.instance).deleteCommentUrl, params)
                        .execute(new CommentDeleteCallback(this.owner, Void.class, list, position, callback));
            }
        } else if (!TextUtils.isEmpty(this.comment.getBody())) {
            // Reached only for choice 0 with a non-empty body. TextUtils.isEmpty treats null as
            // empty, so a null body copies nothing.
            UiUtils.copyToClipboard(this.owner.context, this.comment.getBody());
        }
    }
}
