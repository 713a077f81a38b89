/*
 * Advances the one-to-one video call clock, formatting the elapsed seconds as mm:ss for the call
 * screen. On multiples of five it also formats them for the notification, using the count from
 * before this run's increment.
 */
package app.call

import org.prirenia.iimm.chat.MyApplication
import org.prirenia.iimm.chat.call.ImVideoCallActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * 通话中每秒更新时间显示，每 5 秒同步一次通知
 */
class VideoCallTimerRunnable(
    private val activity: ImVideoCallActivity
) : Runnable {

    override fun run() {
        val currentSeconds = activity.elapsedSeconds
        if (currentSeconds % 5 == 0) {
            val formatter = SimpleDateFormat("mm:ss")
            // Formatting a duration as a Date counts from the epoch, so UTC stops local zone
            // offsets, such as a half-hour one, from shifting the minutes.
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            val time = formatter.format(Date(currentSeconds * 1000L))
            CallNotifier.showNotification(
                MyApplication.instance,
                time
            )
        }

        // 更新计时器 TextView 显示
        val callingTimeView = activity.tvCallingTime
        // Minutes roll over each hour: 65 seconds shows 01:05, and 3661 seconds shows 01:01.
        val formatter = SimpleDateFormat("mm:ss")
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        val time = formatter.format(Date(activity.elapsedSeconds * 1000L))
        callingTimeView.text = time

        activity.elapsedSeconds = activity.elapsedSeconds + 1
    }
}
