/*
 * Binds a remote user's camera video to the big container once that user appears. It also shows
 * the small local container and records the user id both as text and as an int.
 */
package app.call

import android.view.View
import com.ding.rtc.DingRtcEngine
import org.prirenia.iimm.chat.call.ImVideoCallActivity

/** Video call – render the remote user's view. */
internal class VideoRemoteViewTask(
    private val activity: ImVideoCallActivity,
    private val userId: String?,
) : Runnable {
    override fun run() {
        activity.smallVideoViewContainer.visibility = View.VISIBLE
        activity.remoteUserId = userId ?: ""
        // A null or non-numeric id falls back to 0: "42" gives 42, "u42" gives 0.
        val uidInt = try {
            userId?.toInt() ?: 0
        } catch (e: Exception) {
            0
        }
        activity.remoteUid = uidInt
        // Clearing first keeps at most one remote surface in the big container; if the engine or
        // the surface is null, the container stays empty.
        activity.bigVideoViewContainer.removeAllViews()
        val surfaceView = activity.rtcEngine?.createRenderSurfaceView(activity.baseContext)
        if (surfaceView != null) {
            activity.bigVideoViewContainer.addView(surfaceView)
            val dingRtcVideoCanvas = DingRtcEngine.DingRtcVideoCanvas()
            dingRtcVideoCanvas.view = surfaceView
            dingRtcVideoCanvas.renderMode = DingRtcEngine.DingRtcRenderMode.DingRtcRenderModeAuto
            // The canvas ties the new surface to this user's camera track with auto render mode.
            activity.rtcEngine?.setRemoteViewConfig(dingRtcVideoCanvas, userId, DingRtcEngine.DingRtcVideoTrack.DingRtcVideoTrackCamera)
        }
    }
}
