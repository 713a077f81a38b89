/*
 * Counts down repeated ticks for an XMPP message on a java.util.Timer. While remaining is above
 * zero, each tick calls onTimeStart and decrements it. The first tick at zero calls onTimeOut and
 * clears running, which ends all later callbacks. stop cancels the timer and drops the message,
 * and start does nothing after that.
 */
package app.message.timer;

import java.util.Timer;
import java.util.TimerTask;

import org.prirenia.iimm.chat.bean.message.XmppMessage;

/**
 * 消息定时处理
 */
public class MessageTimer {

    public boolean running; //是否运行
    public long interval; //动作间隔
    public int remaining;//次数
    public Timer timer;
    public XmppMessage message;

    public MessageTimer(long interval, int remaining, XmppMessage message) {
        synchronized (this) {
            this.message = message;
            this.interval = interval;
            this.remaining = remaining;
            this.running = false;
            timer = new Timer();
        }
    }

    public synchronized void start() {
        running = true;
        if (timer == null) {
            return;
        }
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (!running) {
                    return;
                }
                XmppMessage msg = message;
                // With remaining 2, ticks one and two call onTimeStart, tick three calls
                // onTimeOut, and later ticks return early though the timer keeps firing until
                // stop.
                if (remaining <= 0) { //倒计时结束
                    if (msg != null) {
                        msg.onTimeOut();
                    }
                    MessageTimer.this.running = false;
                } else {  //归零之前执行
                    if (msg != null) {
                        msg.onTimeStart();
                    }
                    remaining--;
                }
            }
        };
        // Fixed-delay scheduling: the first tick comes one interval after start, then one interval
        // after each previous tick.
        timer.schedule(task, interval, interval);
    }

    /**
     * Clearing message means a tick that has not yet read the message skips both callbacks.
     */
    public synchronized void stop() {
        running = false;
        message = null;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
