package org.prirenia.iimm.chat.bean.message;

/**
 * One message of a course, as courseGet returns it: message is JSON whose "body" holds the chat
 * message's own JSON, HTML-escaped; courseMessageId is that message's packet id.
 */
public class CourseChatBean {
    private String courseMessageId;
    private String courseId;
    private String message;

    public String getCourseMessageId() {
        return courseMessageId;
    }

    public void setCourseMessageId(String courseMessageId) {
        this.courseMessageId = courseMessageId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
