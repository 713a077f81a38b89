/*
 * Process-wide singleton that holds a count and a last-time value; getInstance creates it lazily,
 * using double-checked locking on a volatile field.
 */
package app.chat.course;

import app.fensarex.ui.FensaRexDownloader;

public class CourseCounter {
    public long lastTime;
    public int count = 0;
    public volatile static CourseCounter instance = null;
    public static CourseCounter getInstance() {
        if (instance == null) {
            synchronized (FensaRexDownloader.class) {
                if (instance == null) {
                    instance = new CourseCounter();
                }
            }
        }
        return instance;
    }
}
