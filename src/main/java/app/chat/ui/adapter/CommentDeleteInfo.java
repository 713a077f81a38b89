/*
 * Captures everything needed to act on one comment of a circle post: the adapter, the post, the
 * comment, the comment list it sits in, its position, and the view holder. These are stored once
 * as final fields for a MessageActionDialog listener.
 */
package app.chat.ui.adapter;

import java.util.List;

import app.chat.ui.MessageActionDialog;
import org.prirenia.iimm.chat.bean.circle.Comment;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;

public class CommentDeleteInfo implements MessageActionDialog.MessageActionListener {
    public final Comment comment;
    public final List<Comment> comments;
    public final PublicMessage message;
    public final CircleAdapter owner;
    public final int position;
    public final CircleAdapter.CircleViewHolder listener;

    public CommentDeleteInfo(CircleAdapter owner, PublicMessage message, Comment comment, List<Comment> comments, int position, CircleAdapter.CircleViewHolder listener) {
        this.owner = owner;
        this.message = message;
        this.comment = comment;
        this.comments = comments;
        this.position = position;
        this.listener = listener;
    }
}
