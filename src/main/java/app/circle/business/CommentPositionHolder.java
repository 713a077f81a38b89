/*
 * Immutable holder that pairs a Comment with an int position; both fields are final and set once
 * in the constructor.
 */
package app.circle.business;

import org.prirenia.iimm.chat.bean.circle.Comment;

public class CommentPositionHolder {
    public final Comment comment;
    public final int position;

    public CommentPositionHolder(String token, Comment comment, int position, String filepath) {
        this.comment = comment;
        this.position = position;
    }
}
