/*
 * Carries a recorded course's id, name and creation time as plain fields with getters and setters.
 * It holds no logic and checks nothing, so an unset field reads as null, or as zero for
 * createTime.
 */
package org.prirenia.iimm.chat.bean.message;

/** One of the user's recorded courses, as courseList returns it (createTime in seconds). */
public class CourseBean {
    private String courseId;
    private String courseName;
    private long createTime;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
