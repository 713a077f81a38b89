/*
 * A plain data object for one comment on a post. Only isReplaySomeBody derives anything; it treats
 * a comment as a reply when toUserId is non-empty. toNickname and toBody are shown alongside the
 * reply, but they do not affect whether the comment counts as a reply.
 */
package org.prirenia.iimm.chat.bean.circle;

/**
 * A comment on a circle post; a reply names the comment's author in toUserId / toNickname.
 */
public class Comment {
    private String commentId;
    private String userId;
    private String nickName;
    private String toUserId;
    private String toNickname;
    private String body;
    private long time;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getToNickname() {
        return toNickname;
    }

    public void setToNickname(String toNickname) {
        this.toNickname = toNickname;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Declared below the other fields; like them, it is only stored and returned and plays no part
     * in isReplaySomeBody.
     */
    private String toBody;

    public String getToBody() {
        return toBody;
    }

    public void setToBody(String toBody) {
        this.toBody = toBody;
    }

    /** A reply names the author of the comment it answers. */
    public boolean isReplaySomeBody() {
        // Checks null first so isEmpty is never called on null. For example, null gives false, ""
        // gives false and "42" gives true. A comment with toNickname set but toUserId empty still
        // counts as a plain comment.
        return toUserId != null && !toUserId.isEmpty();
    }
}
