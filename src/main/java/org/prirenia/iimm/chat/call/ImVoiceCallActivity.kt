/*
 * Runs a one-to-one voice call screen on the DingRtc engine, either placing a call (callType 0) or
 * receiving one (callType 1). The companion start packs the call identity into intent extras;
 * onCreate reads them and checks the microphone permission, then startRtcEngine creates the engine
 * and either joins the channel at once or shows the invite. Engine callbacks are handed to
 * separate task classes through runOnUiThread, each given this activity. Hanging up, refusing, or
 * an EventBus message from either party ends in finishCall, whose flag onPause reads before
 * offering a floating overlay; onDestroy releases the engine, overlay, timer and EventBus
 * registration.
 */
package org.prirenia.iimm.chat.call

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Vibrator
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ding.rtc.DingRtcAuthInfo
import com.ding.rtc.DingRtcEngine
import com.ding.rtc.DingRtcEngineEventListener
import de.greenrobot.event.EventBus
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.TimeZone
import java.util.UUID
import kotlin.math.abs
import app.xmpp.MessageSender
import app.call.CallEndEvent
import app.call.CallEndTask
import app.call.CallConnectTask
import app.call.CallStartTask
import app.call.CallState
import app.call.FriendRequest
import app.call.MessageWrapper
import app.call.PermissionRetryClickListener
import app.call.StartVoiceCallClickListener
import app.call.DismissVoiceCallClickListener
import app.call.VoiceCallDismissListener
import app.call.VoiceCallingRunnable
import app.call.VoiceHangupClickListener
import app.call.VoiceHangupTask
import app.call.VoiceInviteShowTask
import app.call.VoiceJoinFailedTask
import app.call.VoiceNetworkErrorTask
import app.call.VoiceNoAnswerTask
import app.call.VoiceOverlayPermissionListener
import app.call.VoiceStopRingRunnable
import app.call.VoiceTimerTickTask
import app.chat.media.AvatarLoader
import app.util.ClickThrottle
import app.util.TimeUtils
import app.util.ToastUtils
import app.chat.util.ChatUtils
import org.prirenia.iimm.chat.R
import org.prirenia.iimm.chat.bean.message.ChatMessage
import org.prirenia.iimm.chat.db.InternationalizationHelper
import org.prirenia.iimm.chat.db.dao.ChatMessageDao
import org.prirenia.iimm.chat.db.dao.FriendDao
import org.prirenia.iimm.chat.ui.base.BaseActivity

class ImVoiceCallActivity : BaseActivity(), View.OnClickListener {

    /**
     * Each view field below is bound once in onCreate with a non-null assertion, so the layout
     * must contain every one of these ids.
     */
    lateinit var nameView: TextView

    lateinit var portraitView: ImageView

    /**
     * Stays null until startRtcEngine succeeds and again after onDestroy; every use goes through a
     * safe call, so a tap before creation does nothing.
     */
    var rtcEngine: DingRtcEngine? = null

    /**
     * Its selected state doubles as the mute flag that onClick passes to muteLocalMic.
     */
    lateinit var muteButton: ImageView

    lateinit var answerButton: ImageView

    /**
     * Its selected state is the speakerphone flag; it starts unselected, matching
     * enableSpeakerphone(false) in startRtcEngine.
     */
    lateinit var speakerButton: ImageView

    lateinit var refuseButton: ImageView
    lateinit var endCallButton: ImageView

    lateinit var floatButton: ImageView

    lateinit var callingTimeView: TextView

    lateinit var receiveLayout: LinearLayout

    lateinit var callLayout: LinearLayout

    lateinit var tipView: TextView
    var vibrator: Vibrator? = null
    var mediaPlayer: MediaPlayer? = null
    /**
     * Assigned in showFloatWindow and set back to null by onRestart and onDestroy after they try
     * to remove floatView.
     */
    private var windowManager: WindowManager? = null
    /**
     * Built in showFloatWindow; DragTouchListener changes its x and y, so reading it before the
     * overlay was first shown throws.
     */
    lateinit var layoutParams: WindowManager.LayoutParams
    var floatView: View? = null
    lateinit var smallPreviewLayout: View
    /**
     * Set by finishCall so that the onPause caused by finishing does not pop up an overlay.
     */
    var finishing = false
    /**
     * Set when the float button already showed the overlay and moved the task back, so the next
     * onPause skips a second attempt; onPause resets it.
     */
    var movedToBackground = false
    var floatTimeView: TextView? = null


    /**
     * Any wrapped message whose sender is the friend or this user ends the call, whatever the
     * message says; delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun helloEventBus(message: MessageWrapper) {
        if (message.message.fromUserId == friendUserId || message.message.fromUserId == myUserId) {
            finishCall()
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun helloEventBus(friendRequest: FriendRequest) {

    }

    /**
     * Milliseconds from System.currentTimeMillis; notifyCallCanceled turns their difference into
     * whole seconds.
     */
    var startTime: Long = 0
    var endTime: Long = 0

    /**
     * Call length in seconds shown by the overlay through formatDuration; onDestroy resets it to
     * 0.
     */
    var elapsedSeconds: Int = 0

    /**
     * Drag state in screen pixels: lastRaw is the previous pointer position, down the press point,
     * move the release point, and moved whether the gesture counts as a drag.
     */
    var lastRawX = 0
    var lastRawY = 0
    var rawX = 0
    var rawY = 0
    var downX = 0
    var downY = 0
    var moveX = 0
    var moveY = 0
    var moved = false

    /**
     * Defaults are replaced in onCreate from the extras written by start.
     */
    var myUserId = "0"
    var friendUserId = "0" //对方ID
    var myName = ""
    var friendName = ""
    var channelId = ""
    var appId = ""
    var token = ""

    /**
     * 0 joins at once, 1 shows the invite; any other value leaves startRtcEngine doing neither.
     */
    var callType = 0

    companion object {
        /**
         * 发起通话为0，接收通话为1
         */
        const val zero = 0

        /**
         * Uses FLAG_ACTIVITY_NEW_TASK so a non-activity context can launch it; the extra keys must
         * match those read in onCreate, and i becomes callType.
         */
        @JvmStatic
        fun start(
            context: Context,
            fromuserid: String,
            touserid: String,
            username: String,
            firendName: String,
            channel: String,
            appid: String,
            token: String,
            i: Int
        ) {
            val intent = Intent(context, ImVoiceCallActivity::class.java)
            // The also block only adds extras; all of them are in place before startActivity, so
            // their order against the flag assignment does not matter.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK.also {
                intent.putExtra("myUid", fromuserid)
                intent.putExtra("friendUid", touserid)
                intent.putExtra("myName", username)
                intent.putExtra("friendName", firendName)
                intent.putExtra("channel", channel)
                intent.putExtra("appid", appid)
                intent.putExtra("token", token)
                intent.putExtra("callOrReceive", i)
            }
            context.startActivity(intent)
        }
    }

    /**
     * When it fires, it posts VoiceNoAnswerTask to the UI thread; a TimerTask cannot run again
     * once cancelled, so the end paths cancel it.
     */
    var ringTask: TimerTask = object : TimerTask() {
        override fun run() {
            runOnUiThread(VoiceNoAnswerTask(this@ImVoiceCallActivity))
        }
    }
    /**
     * Shared by the tasks above; onDestroy cancels it, after which nothing more can be scheduled
     * on it.
     */
    var timer = Timer()

    /**
     * Ticks are posted only while CallState.inCall is true, so they stop as soon as either notify
     * method clears the flag.
     */
    var timeTask: TimerTask = object : TimerTask() {
        override fun run() {
            if (CallState.inCall) {
                runOnUiThread(VoiceTimerTickTask(this@ImVoiceCallActivity))
            }
        }

    }

    /**
     * The same value is handed to PermissionRetryClickListener and matched in
     * onRequestPermissionsResult.
     */
    val recordRequestCode = 22

    val callTimeout = 30000

    /**
     * Each callback does no work itself and only hands off to a task on the UI thread, passing
     * this activity.
     */
    val rtcEventListener: DingRtcEngineEventListener =
        object : DingRtcEngineEventListener() {

            override fun onJoinChannelResult(result: Int, channel: String?, userId: String?, elapsed: Int) {
                super.onJoinChannelResult(result, channel, userId, elapsed)
                // A result of 0 means the join succeeded; any other value is passed on as the
                // error code.
                if (result == 0) {

                    runOnUiThread(CallStartTask(this@ImVoiceCallActivity))
                } else {

                    runOnUiThread(VoiceJoinFailedTask(this@ImVoiceCallActivity, result))
                }
            }

            // The remote party joining the channel is what marks the call as connected.
            override fun onRemoteUserOnLineNotify(userId: String?, elapsed: Int) {
                super.onRemoteUserOnLineNotify(userId, elapsed)
                var str = channelId
                runOnUiThread(CallConnectTask(this@ImVoiceCallActivity))
            }

            override fun onRemoteUserOffLineNotify(userId: String?, type: DingRtcEngine.DingRtcUserOfflineReason?) {
                super.onRemoteUserOffLineNotify(userId, type)
                var str = channelId
                runOnUiThread(VoiceHangupTask(this@ImVoiceCallActivity, userId))
            }

            // Arrives after leaveChannel, for example after the end-call tap, and may come after
            // finishCall has already run.
            override fun onLeaveChannelResult(result: Int, stats: DingRtcEngine.DingRtcStats?) {

                super.onLeaveChannelResult(result, stats)
                var str = channelId
                runOnUiThread(CallEndTask(this@ImVoiceCallActivity))
            }

            override fun onConnectionLost() {
                super.onConnectionLost()
                runOnUiThread(VoiceNetworkErrorTask(this@ImVoiceCallActivity))
            }
        }

    /**
     * Steps run in order: bind views, read extras, check the permission, then start the engine
     * only if granted. EventBus registration happens either way, which keeps it balanced with the
     * unconditional unregister in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice_call_ding)
        nameView = findViewById(R.id.tv_name)!!
        portraitView = findViewById(R.id.img_portrait)!!
        muteButton = findViewById(R.id.img_mute)!!
        answerButton = findViewById(R.id.img_answer)!!
        speakerButton = findViewById(R.id.img_speaker)!!
        refuseButton = findViewById(R.id.img_refuse)!!
        endCallButton = findViewById(R.id.img_end_call)!!
        floatButton = findViewById(R.id.iv_float)!!
        callingTimeView = findViewById(R.id.tv_calling_time)!!
        receiveLayout = findViewById(R.id.lin_receive)!!
        callLayout = findViewById(R.id.lin_call)!!
        tipView = findViewById(R.id.tv_tip)!!

        myUserId = intent.getStringExtra("myUid").toString()
        friendUserId = intent.getStringExtra("friendUid").toString()
        myName = intent.getStringExtra("myName").toString()
        friendName = intent.getStringExtra("friendName").toString()
        channelId = intent.getStringExtra("channel").toString()
        appId = intent.getStringExtra("appid").toString()
        token = intent.getStringExtra("token").toString()
        callType = intent.getIntExtra("callOrReceive", zero)
        AvatarLoader.getInstance().displayAvatar(friendUserId, portraitView, true)
        nameView.text = friendName
        val request = recordRequestCode
        var granted = true
        // 0 is PackageManager.PERMISSION_GRANTED, so this branch runs when the microphone
        // permission is missing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != 0) {
            val hint = ChatUtils.buildPermissionMessage(this, Manifest.permission.RECORD_AUDIO)

            // The dialog cannot be dismissed by tapping outside, so the user must pick retry,
            // which requests again with recordRequestCode, or cancel.
            AlertDialog.Builder(this)
                .setTitle("权限申请说明")
                .setMessage(hint)
                .setPositiveButton(
                    "确定",
                    PermissionRetryClickListener(
                        this,
                        Manifest.permission.RECORD_AUDIO,
                        request
                    )
                )
                .setNegativeButton("取消", VoiceCallDismissListener.INSTANCE)
                .setCancelable(false)
                .show()
            // Engine start then waits for onRequestPermissionsResult instead of running below.
            granted = false

        }

        if (granted) {
            startRtcEngine()
        }
        EventBus.getDefault().register(this)
        answerButton.setOnClickListener(this)
        refuseButton.setOnClickListener(this)
        muteButton.setOnClickListener(this)
        speakerButton.setOnClickListener(this)
        endCallButton.setOnClickListener(this)
        floatButton.setOnClickListener(this)
        supportActionBar?.hide()
    }

    /**
     * super is not called, so Back only shows a toast; the call is left through hang-up or
     * minimized with the float button.
     */
    override fun onBackPressed() {
        ToastUtils.showShortToast("正在通话中，请先停止通话")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == recordRequestCode) {
            // An empty result array, as after an interrupted request, is treated as a denial and
            // ends the call.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRtcEngine()
            } else {
                ToastUtils.showShortToast("No permission for " + Manifest.permission.RECORD_AUDIO)
                finishCall()
            }
        }

    }

    /**
     * An empty appId ends the call at once. A creation failure is rethrown as a RuntimeException
     * with the stack trace, so the activity never runs on without an engine.
     */
    fun startRtcEngine() {

        if (TextUtils.isEmpty(appId)) {
            finishCall()
            return
        }
        try {
            rtcEngine = DingRtcEngine.create(this.applicationContext, "")
            rtcEngine?.setRtcEngineEventListener(rtcEventListener)
            rtcEngine?.enableSpeakerphone(false)
        } catch (e: Exception) {

            val msg = "NEED TO check rtc sdk create fatal error\n" + Log.getStackTraceString(e)
            throw RuntimeException(msg)
        }

        // Outgoing calls join right away; incoming ones wait for the answer tap, which joins with
        // the same auth info. Either way the outcome arrives in onJoinChannelResult.
        if (callType == 0) {
            runOnUiThread(VoiceCallingRunnable(this))
            val authInfo = buildAuthInfo()
            val code = rtcEngine?.joinChannel(authInfo, myName)
            var str = "\nchannel:" + channelId + "\nmyToken:" + token + "\nmUid:" + myUserId + "\ncode:" + code
        } else if (callType == 1) {
            runOnUiThread(VoiceInviteShowTask(this))
        }
    }

    /**
     * Engine and overlay teardown runs only when appId is set, since startRtcEngine finishes early
     * otherwise. Removal errors are swallowed because addView may have failed, leaving the view
     * unattached.
     */
    override fun onDestroy() {
        if (!TextUtils.isEmpty(appId)) {
            windowManager?.let {
                try {
                    windowManager?.removeView(floatView)
                } catch (e: Exception) {
                }
                windowManager = null
            }
            rtcEngine?.destroy()
            rtcEngine = null
            ringTask.cancel()

            elapsedSeconds = 0
            runOnUiThread(VoiceStopRingRunnable(this))
        }
        // These run in every case, so the timer and the EventBus subscription are released even
        // when no engine was created.
        timer.cancel()
        EventBus.getDefault().unregister(this)

        super.onDestroy()

    }

    /**
     * Built fresh from the current fields each time, so the outgoing path and the answer path join
     * with identical credentials.
     */
    fun buildAuthInfo(): DingRtcAuthInfo {
        val authInfo = DingRtcAuthInfo()
        authInfo.appId = appId
        authInfo.channelId = channelId
        authInfo.userId = myUserId
        authInfo.token = token
        authInfo.gslbServer = "https://gslb.dingrtc.com"
        return authInfo
    }

    override fun onClick(v: View?) {
        // Rapid repeat taps are dropped before any branch runs.
        if (ClickThrottle.isFastClick()) {
            return
        }
        when (v?.id) {
            R.id.img_refuse -> {
                // Refusing stores and sends a canceled-call record, then finishes.
                endCallAndSaveRecord()
            }
            R.id.img_answer -> {
                // Without a network, answering is handled like a refusal.
                if (ChatUtils.isNetworkAvailable()) {
                    val authInfo = buildAuthInfo()
                    val code = rtcEngine?.joinChannel(authInfo, myName)
                    var str: String =
                        "\nchannel:" + channelId + "\nmyToken:" + token + "\nmUid:" + myUserId + "\ncode:" + code
                } else {

                    ToastUtils.showShortToast("网络不可用")
                    endCallAndSaveRecord()
                }
            }
            R.id.img_end_call -> {
                // Both tasks are cancelled first so neither fires during teardown.
                ringTask.cancel()
                timeTask.cancel()
                endTime = System.currentTimeMillis()
                // A connected call reports event 104 with its length; an unconnected one reports
                // 103 with a length of 0.
                if (CallState.inCall) {
                    notifyCallCanceled()
                } else {
                    notifyCallRejected()
                }
                rtcEngine?.leaveChannel()
                finishCall()
            }
            R.id.img_mute -> {

                // The selected state flips first, so the value passed to the engine is the new
                // one.
                if (muteButton.isSelected) {
                    muteButton.isSelected = false
                    muteButton.setImageResource(R.drawable.all_voice_call_mute_default_ding)
                } else {
                    muteButton.isSelected = true
                    muteButton.setImageResource(R.drawable.all_voice_call_mute_pressed_ding)
                }
                rtcEngine?.muteLocalMic(
                    muteButton.isSelected,
                    DingRtcEngine.DingRtcMuteLocalAudioMode.DingRtcMuteAudioModeDefault)
            }
            R.id.img_speaker -> {

                if (speakerButton.isSelected) {
                    speakerButton.isSelected = false
                    speakerButton.setImageResource(R.drawable.all_voice_call_speaker_default_ding)
                } else {
                    speakerButton.isSelected = true
                    speakerButton.setImageResource(R.drawable.all_voice_call_speaker_pressed_ding)
                }
                rtcEngine?.enableSpeakerphone(speakerButton.isSelected)
            }
            R.id.iv_float -> {

                // With overlay permission the call minimizes and the task moves back; otherwise a
                // dialog offers to open settings.
                if (Settings.canDrawOverlays(this)) {
                    minimizeToFloat(false)
                } else {
                    AlertDialog.Builder(this)
                        .setTitle("需要悬浮窗权限")
                        .setMessage("通话最小化后需要悬浮窗权限才能在其他应用上方显示通话状态，请前往设置中开启悬浮窗权限。")
                        .setPositiveButton(
                            "前往设置",
                            VoiceOverlayPermissionListener(
                                this
                            )
                        )
                        .setNegativeButton("取消", DismissVoiceCallClickListener.INSTANCE)
                        .setCancelable(true)
                        .show()
                }
            }

        }
    }

    fun notifyCallCanceled() {
        // Example: start 1,000,000 and end 1,065,500 give 65,500 ms, and integer division by 1000
        // yields 65 seconds.
        val duration = (endTime - startTime).toInt() / 1000
        EventBus.getDefault().post(
            CallEndEvent(
                104,
                friendUserId,
                InternationalizationHelper.getString("JXSip_Canceled") + " " + InternationalizationHelper.getString(
                    "JX_VoiceChat"
                ),
                duration
            )
        )
        // Clearing the flag stops timeTask ticks and keeps onPause from showing the overlay.
        CallState.inCall = false
    }

    /**
     * Reports type 103 with a zero duration and the same canceled text as notifyCallCanceled.
     */
    fun notifyCallRejected() {
        EventBus.getDefault().post(
            CallEndEvent(
                103,
                friendUserId,
                InternationalizationHelper.getString("JXSip_Canceled") + " " + InternationalizationHelper.getString(
                    "JX_VoiceChat"
                ),
                0
            )
        )
        CallState.inCall = false
    }

    /**
     * Coming back to the activity removes the overlay; windowManager is nulled so onDestroy skips
     * a second removal.
     */
    override fun onRestart() {
        super.onRestart()
        if (windowManager != null && floatView != null) {
            try {
                windowManager?.removeView(floatView)
            } catch (e: Exception) {
            }

            windowManager = null
        }

    }

    override fun onPause() {
        // Leaving the screen during a connected call shows the overlay, unless the activity is
        // finishing or the float button just did it; without overlay permission nothing is shown.
        if (!finishing && !movedToBackground && CallState.inCall) {
            if (Settings.canDrawOverlays(this)) {
                minimizeToFloat(true)
            }
        }
        movedToBackground = false
        super.onPause()
    }

    /**
     * fromPause true means the activity is already leaving, so the task is not moved back again;
     * the toast appears in every case, even when the overlay did show.
     */
    fun minimizeToFloat(fromPause: Boolean) {
        try {
            showFloatWindow()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        ToastUtils.showShortToast("如果未显示悬浮窗，请前往设置中开启悬浮窗权限")
        if (!fromPause) {
            movedToBackground = true
            moveTaskToBack(true)
        }

    }

    /**
     * Returns early when floatView is already attached, so repeat calls from onPause and the float
     * button never add it twice.
     */
    fun showFloatWindow() {
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if (floatView?.parent != null) {
            return
        }
        layoutParams = WindowManager.LayoutParams()
        // Overlay type needs the permission checked by the callers. Not focusable keeps key input
        // with the app underneath, and not touch modal lets touches outside the window pass
        // through.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        layoutParams.flags =
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                    WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.LEFT or Gravity.TOP
        // Initial position is 70 by 210 pixels from the top-left corner.
        layoutParams.x = 70
        layoutParams.y = 210
        layoutParams.format = PixelFormat.TRANSLUCENT
        floatView = LayoutInflater.from(this).inflate(R.layout.voice_layout_float_small_window_ding, null)
        smallPreviewLayout = floatView?.findViewById<View>(R.id.small_preview_layout)!!
        floatTimeView = floatView?.findViewById(R.id.calling_time_view)

        // Fills the time text at once so the overlay does not stay blank until the next tick.
        if (CallState.inCall && floatTimeView != null) {
            floatTimeView!!.text = formatDuration(elapsedSeconds * 1000L)
        }
        floatView?.findViewById<ImageView>(R.id.small_hangup_button)?.setOnClickListener(
            VoiceHangupClickListener(
                this
            )
        )

        // Click and touch share one view: onTouch returns false for a tap so the click still
        // fires, and true after a drag so it does not.
        smallPreviewLayout!!.setOnClickListener(StartVoiceCallClickListener.INSTANCE)
        smallPreviewLayout!!.setOnTouchListener(DragTouchListener())
        try {
            windowManager!!.addView(floatView, layoutParams)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * UTC keeps the local offset out of the minutes. Example: 125 s is 125,000 ms and formats as
     * 02:05; mm is minute of hour, so 3,600,000 ms formats as 00:00.
     */
    fun formatDuration(time: Long): String {
        val format = SimpleDateFormat("mm:ss")
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(Date(time))
    }

    /**
     * Moves the overlay by the pointer's change in screen position and reports whether the gesture
     * was a drag.
     */
    inner class DragTouchListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    moved = false
                    lastRawX = event.rawX.toInt()
                    lastRawY = event.rawY.toInt()
                    downX = event.rawX.toInt()
                    downY = event.rawY.toInt()
                }
                MotionEvent.ACTION_MOVE -> {
                    rawX = event.rawX.toInt()
                    rawY = event.rawY.toInt()
                    // Example: x 70, last rawX 300, new rawX 320 gives x 90.
                    layoutParams.x = layoutParams.x + rawX - lastRawX
                    layoutParams.y = layoutParams.y + rawY - lastRawY
                    windowManager!!.updateViewLayout(floatView, layoutParams)
                    lastRawX = rawX
                    lastRawY = rawY
                }
                MotionEvent.ACTION_UP -> {
                    moveX = event.rawX.toInt()
                    moveY = event.rawY.toInt()
                    // Positions are whole pixels, so a drag is any release point that differs from
                    // the press point on either axis.
                    if (abs(downX - moveX) < 1) {
                        if (abs(downY - moveY) >= 1) {
                            moved = true
                        }
                    } else {
                        moved = true
                    }
                }
            }
            return moved
        }
    }

    /**
     * Builds a type 103 record sent by this user; the packet id is a random UUID with its dashes
     * removed, 32 hex characters.
     */
    fun endCallAndSaveRecord() {
        ringTask.cancel()

        val message = ChatMessage()
        message.type = 103
        message.isMySend = true
        message.fromUserId = myUserId
        message.fromUserName = myName
        message.toUserId = friendUserId
        message.packetId = UUID.randomUUID().toString().replace("-", "")
        message.timeSend = TimeUtils.currentTime()
        val b = ChatMessageDao.getInstance().saveNewSingleChatMessage(myUserId, friendUserId, message)

        // The friend's last-message text is updated only when the local save reports success; the
        // message is sent either way.
        if (b) {
            FriendDao.getInstance()
                .updateFriendContent(
                    myUserId,
                    friendUserId,
                    InternationalizationHelper.getString("JXSip_Canceled") + " " + InternationalizationHelper.getString(
                        "JX_VoiceChat"
                    ), 103, TimeUtils.currentTime()
                )
        }

        MessageSender.sendChatMessage(
            friendUserId, message
        )
        ChatUtils.sendMsgUiUpdate(this)
        finishCall()
    }

    fun finishCall() {
        // Set before finish so the onPause that finish triggers already sees it.
        finishing = true
        finish()
    }

}
