/*
 * Runs one side of a one-to-one video call. It reads the call parameters from the launching
 * intent, asks for microphone and camera permission, and creates a DingRtc engine with a local
 * preview. It then joins the channel at once when callOrReceive is 0, or when the answer button is
 * tapped when it is 1. Engine callbacks in engineListener are forwarded to the main thread as
 * app.call tasks, while onClick and refuseCall end the call by posting or saving call records and
 * calling finishCall. During a call the remote video can be moved into a draggable system overlay,
 * which onRestart removes again; the flags finishRequested, movedToBack, connectState and
 * localInSmall are shared by the lifecycle methods, the touch listener and swapVideoViews.
 */
package org.prirenia.iimm.chat.call

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.media.MediaPlayer
import android.os.Build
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
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import de.greenrobot.event.EventBus
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

import java.util.Timer
import java.util.TimerTask
import java.util.UUID

import app.chat.util.ChatUtils
import app.chat.media.AvatarLoader
import app.xmpp.MessageSender
import app.util.TimeUtils

import org.prirenia.iimm.chat.R
import org.prirenia.iimm.chat.bean.message.ChatMessage
import org.prirenia.iimm.chat.db.InternationalizationHelper
import org.prirenia.iimm.chat.db.dao.ChatMessageDao
import org.prirenia.iimm.chat.db.dao.FriendDao

/**
 * im聊天视频通话
 */
class ImVideoCallActivity : org.prirenia.iimm.chat.ui.base.BaseActivity(), android.view.View.OnClickListener {
    lateinit var tvName: TextView
    lateinit var imgPortrait: ImageView
    lateinit var imgMute: ImageView
    lateinit var imgAnswer: ImageView        //接听
    lateinit var imgRefuse: ImageView        //拒绝
    lateinit var imgEndCall: ImageView        //挂断通话
    lateinit var imgSwitchCamera: ImageView//切换摄像头
    lateinit var ivFloat: ImageView//悬浮窗
    lateinit var smallVideoViewContainer: FrameLayout
    lateinit var bigVideoViewContainer: FrameLayout
    lateinit var tvCallingTime: TextView
    lateinit var linReceive: LinearLayout//主动呼叫时，隐藏接听和挂断按钮
    lateinit var linCall: LinearLayout//被呼叫时，隐藏静音、麦克风、取消按钮
    lateinit var tvTip: TextView
    var vibrator: Vibrator? = null
    var mediaPlayer: MediaPlayer? = null
    private var windowManager: WindowManager? = null
    lateinit var wmParams: WindowManager.LayoutParams
    var floatView: View? = null
    var floatLayout: LinearLayout? = null
    /**
     * Raw screen coordinates written by FloatTouchListener: the down and up points decide tap
     * versus drag, while lastRaw and raw hold the previous and current move point so the overlay
     * shifts by their difference.
     */
    var downX: Int = 0
    var downY: Int = 0
    var lastRawX: Int = 0
    var lastRawY: Int = 0
    var rawX: Int = 0
    var rawY: Int = 0
    var upX: Int = 0
    var upY: Int = 0
    /**
     * Reset to false on every ACTION_DOWN and only set to true on ACTION_UP, so it is still false
     * while move events arrive.
     */
    var hasMoved: Boolean = false
    /**
     * Set by finishCall before finish(); onPause reads it so an activity that is closing does not
     * open the overlay.
     */
    var finishRequested: Boolean = false
    /**
     * Set when showFloatWindow itself sends the task to the back; the next onPause reads it to
     * skip a second overlay attempt and then clears it.
     */
    var movedToBack: Boolean = false
    /**
     * 0 makes taps on the small container do nothing, and only 1 lets runCallStep rebuild the
     * video views.
     */
    var connectState: Int = 0
    /**
     * True while the local camera view sits in the small container and the remote view in the big
     * one; startRtcCall starts in that layout and each accepted tap on the small container flips
     * it before swapVideoViews redraws.
     */
    var localInSmall: Boolean = true

    var myUid = "0"
    var friendUid = "0"
    var myName = ""
    var friendName = ""
    var channel = ""
    var appId = ""
    var token = ""
    var remoteUserId = ""
    var remoteUid = 0
    var elapsedSeconds = 0
    var rtcEngine: com.ding.rtc.DingRtcEngine? = null

    /**
     * Wall-clock milliseconds; the end-call branch turns their difference into whole seconds for
     * the call record.
     */
    var callStartTime: Long = 0
    var callEndTime: Long = 0

    /**
     * Request codes that onRequestPermissionsResult switches on; the camera code is 22 + 1 = 23,
     * so the two never collide.
     */
    val audioRequestCode = 22
    val cameraRequestCode = audioRequestCode + 1

    /**
     * Thirty seconds in milliseconds, 30 * 1000 = 30000.
     */
    val noAnswerDelay = 30 * 1000
    /**
     * Returned to DEFAULT_STATE (0) in onDestroy.
     */
    var callState = DEFAULT_STATE

    var callOrReceive = 0//判断是主动呼叫还是被叫 主动=0  被叫=1

    /**
     * 注册音视频通话回调接口
     */
    val engineListener = object : com.ding.rtc.DingRtcEngineEventListener() {
        override fun onJoinChannelResult(result: Int, channel: String?, userId: String?, elapsed: Int) {
            super.onJoinChannelResult(result, channel, userId, elapsed)
            // A non-zero result is passed on with its code as a failed join; zero goes to
            // VideoInviteTask on both the caller and the callee path.
            if (result != 0) {
                runOnUiThread(app.call.VideoJoinFailedTask(this@ImVideoCallActivity, result))
            } else {
                runOnUiThread(app.call.VideoInviteTask(this@ImVideoCallActivity))
            }
        }

        override fun onRemoteUserOnLineNotify(userId: String?, elapsed: Int) {
            super.onRemoteUserOnLineNotify(userId, elapsed)
            runOnUiThread(app.call.VideoCallStartTask(this@ImVideoCallActivity))
        }

        /**
         * 远程用户离线通知
         */
        override fun onRemoteUserOffLineNotify(userId: String?, reason: com.ding.rtc.DingRtcEngine.DingRtcUserOfflineReason?) {
            super.onRemoteUserOffLineNotify(userId, reason)
            runOnUiThread(app.call.VideoLeaveTask(this@ImVideoCallActivity, userId))
        }

        override fun onLeaveChannelResult(result: Int, stats: com.ding.rtc.DingRtcEngine.DingRtcStats?) {
            super.onLeaveChannelResult(result, stats)
            runOnUiThread(app.call.VideoHangupUiTask(this@ImVideoCallActivity))
        }

        override fun onConnectionLost() {
            super.onConnectionLost()
            runOnUiThread(app.call.VideoNetworkErrorTask(this@ImVideoCallActivity))
        }

        override fun onRemoteTrackAvailableNotify(userId: String?, audioTrack: com.ding.rtc.DingRtcEngine.DingRtcAudioTrack?, videoTrack: com.ding.rtc.DingRtcEngine.DingRtcVideoTrack?) {
            super.onRemoteTrackAvailableNotify(userId, audioTrack, videoTrack)

            // Only the Camera and Both track values lead to a remote view; any other value,
            // including null, is ignored here.
            if (videoTrack == com.ding.rtc.DingRtcEngine.DingRtcVideoTrack.DingRtcVideoTrackCamera || videoTrack == com.ding.rtc.DingRtcEngine.DingRtcVideoTrack.DingRtcVideoTrackBoth) {
                runOnUiThread(app.call.VideoRemoteViewTask(this@ImVideoCallActivity, userId))
            }
        }

    }

    // 通话中才刷新
    var callTimerTask: TimerTask = object : TimerTask() {
        override fun run() {
            // Each run checks the shared app.call.CallState.inCall flag, so runs while no call is
            // connected post nothing.
            if (app.call.CallState.inCall) {
                runOnUiThread(app.call.VideoCallTimerRunnable(this@ImVideoCallActivity))
            }
        }
    }

    /**
     * One Timer owned by this activity; onDestroy cancels it, which also discards any task still
     * scheduled on it.
     */
    var timer = Timer()

    /**
     * Posts VideoNoAnswerRunnable each time it runs; refuseCall, the end-call branch and onDestroy
     * cancel it, and a cancelled TimerTask cannot run or be scheduled again.
     */
    var noAnswerTask: TimerTask = object : TimerTask() {
        override fun run() {
            runOnUiThread(app.call.VideoNoAnswerRunnable(this@ImVideoCallActivity))
        }
    }

    /**
     * 设置认证信息
     */
    private fun getAuthInfo(): com.ding.rtc.DingRtcAuthInfo {
        // Builds a fresh auth object from the fields onCreate reads out of the intent, so it is
        // only meaningful after onCreate; both join paths use it, the caller's in startRtcCall and
        // the callee's in the answer branch of onClick.
        val mAuthInfo = com.ding.rtc.DingRtcAuthInfo()
        mAuthInfo.appId = appId
        mAuthInfo.channelId = channel
        mAuthInfo.userId = myUid
        mAuthInfo.token = token
        mAuthInfo.gslbServer = "https://gslb.dingrtc.com"
        return mAuthInfo
    }

    /**
     * 添加悬浮窗
     */
    fun showFloatWindow(isPause: Boolean) {
        // The window manager reference is stored on each call and doubles as the marker that
        // onDestroy and onRestart check before removing the overlay.
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // On the first call floatView is null, so null?.parent is null and the overlay is built;
        // later calls rebuild only after the previous view was detached, which keeps one view from
        // being added twice.
        if (floatView?.parent == null) {
            // wmParams is created fresh here, so a rebuilt overlay starts again at the initial
            // position rather than where it was last dragged.
            wmParams = WindowManager.LayoutParams()
            //设置window type
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            //设置窗口标志
            wmParams.flags = (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                    or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR)

            wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT

            //调整悬浮窗显示的停靠位置为左侧置顶
            wmParams.gravity = Gravity.LEFT or Gravity.TOP
            // 以屏幕左上角为原点，设置x、y初始值，相对于gravity
            wmParams.x = 70
            wmParams.y = 210

            //设置图片格式，效果为背景透明
            wmParams.format = PixelFormat.TRANSLUCENT


            // Inflated without a parent because its root is handed straight to
            // WindowManager.addView below.
            floatView = LayoutInflater.from(this).inflate(R.layout.float_call_view, null)
            //绑定触摸和点击监听

            floatLayout = floatView!!.findViewById(R.id.main_layout)

            floatLayout!!.setOnClickListener(app.call.StartVideoCallClickListener.INSTANCE)
            // Both listeners sit on the same layout: the touch listener returns true only at the
            // end of a drag, and that stops the click from firing after the overlay was moved.
            floatLayout!!.setOnTouchListener(FloatTouchListener())

            //添加远端画面
            var remoteView = rtcEngine?.createRenderSurfaceView(applicationContext)

            if (remoteView != null) {
                floatLayout!!.addView(remoteView)
                val videoCanvas = com.ding.rtc.DingRtcEngine.DingRtcVideoCanvas()
                videoCanvas.view = remoteView
                videoCanvas.renderMode =
                    com.ding.rtc.DingRtcEngine.DingRtcRenderMode.DingRtcRenderModeAuto
                rtcEngine?.setRemoteViewConfig(
                    videoCanvas, remoteUserId,
                    com.ding.rtc.DingRtcEngine.DingRtcVideoTrack.DingRtcVideoTrackCamera
                )
            }

            // 添加view至windowManager
            try {
                // A failed addView is only printed, so execution still reaches the toast below.
                windowManager!!.addView(floatView, wmParams)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        app.util.ToastUtils.showShortToast("如果未显示悬浮窗，请前往设置中开启悬浮窗权限")
        // onPause passes true because the task is already leaving the screen; from the float
        // button the task is sent back here, and movedToBack tells the following onPause not to
        // repeat the overlay.
        if (!isPause) {
            movedToBack = true
            moveTaskToBack(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun helloEventBus(message: app.call.MessageWrapper) {
        // Ends the call when the wrapped message came from the friend or from this user's own id;
        // messages from anyone else are ignored.
        if (message.message.getFromUserId() == friendUid || message.message.getFromUserId() == myUid) {
            finishCall()
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun helloEventBus(message: org.prirenia.iimm.app.call.VideoCallEvent) {
    }

    /**
     * 检查录音和摄像权限
     */
    fun requestPermissionIfNeeded(permission: String, requestCode: Int): Boolean {
        var hasPermission = true
        if (ContextCompat.checkSelfPermission(this, permission)
            != PackageManager.PERMISSION_GRANTED
        ) {
            hasPermission = false

            val alertBuilder = AlertDialog.Builder(this)
            alertBuilder.setTitle("权限申请说明")
            alertBuilder.setMessage(ChatUtils.buildPermissionMessage(this, permission))
            alertBuilder.setPositiveButton("确定",
                app.call.PermissionRequestListener(this, permission, requestCode)
            )

            alertBuilder.setNegativeButton("取消",
                app.call.VideoCallCancelListener.INSTANCE
            )
            // Not cancelable, so the dialog can only be left through one of its two buttons.
            alertBuilder.setCancelable(false)
            alertBuilder.show()
        }
        return hasPermission
    }


    /**
     * Back is consumed and super is not called, so the back key cannot leave the activity; the
     * call ends only through the buttons, an event or finishCall.
     */
    override fun onBackPressed() {
        app.util.ToastUtils.showShortToast("正在通话中，请先停止通话")
    }

    override fun onClick(v: View?) {
        // Taps that come too quickly are dropped before any branch runs, so for example a fast
        // second tap on end call does not post a second record.
        if (app.util.ClickThrottle.isFastClick()) return

        when (v?.id) {
            R.id.img_answer -> {
                // The callee joins the channel only on answer; without a network the call is
                // refused instead, which also sends the refusal message and finishes.
                if(ChatUtils.isNetworkAvailable()){
                    //加入频道
                    val ret = rtcEngine?.joinChannel(getAuthInfo(), myName)

                    StringBuilder("\nchannel:").append(channel).append("\nmyToken:").append(token)
                        .append("\nmUid:").append(myUid).append("\ncode:").append(ret).toString()
                }else{
                    app.util.ToastUtils.showShortToast("网络不可用")
                    refuseCall()
                }
            }
            R.id.img_refuse -> {
                refuseCall()
            }
            R.id.img_mute -> {
                //静音控制
                if (imgMute.isSelected) {
                    imgMute.isSelected = false
                    imgMute.setImageResource(R.mipmap.icon_video_mute)
                } else {
                    imgMute.isSelected = true
                    imgMute.setImageResource(R.mipmap.icon_video_mute_green)
                }
                rtcEngine?.muteLocalMic(
                    imgMute.isSelected,
                    com.ding.rtc.DingRtcEngine.DingRtcMuteLocalAudioMode.DingRtcMuteAudioModeDefault
                )

            }
            R.id.img_end_call -> {
                // Both timer tasks are cancelled first so neither can post UI work after the
                // activity starts finishing.
                noAnswerTask.cancel()
                callTimerTask.cancel()
                callEndTime = System.currentTimeMillis()
                if (app.call.CallState.inCall) {
                    // Duration is whole seconds, truncated: a start at 1000 ms and an end at 66500
                    // ms give 65500 / 1000 = 65.
                    val timeLong = ((callEndTime - callStartTime).toInt() / 1000)
                    val content =
                        InternationalizationHelper.getString("JXSip_Canceled") + " " + InternationalizationHelper.getString("JX_VideoChat")
                    EventBus.getDefault()
                        .post(app.call.CallEndEvent(114, friendUid, content, timeLong))
                    app.call.CallState.inCall = false//通话状态置为false
                } else {
                    val content =
                        InternationalizationHelper.getString("JXSip_Canceled") + " " + InternationalizationHelper.getString("JX_VideoChat")
                    EventBus.getDefault().post(app.call.CallEndEvent(113, friendUid, content, 0))
                    app.call.CallState.inCall = false//通话状态置为false
                }
                // The channel is left here, before finishCall; the engine itself is destroyed
                // later in onDestroy.
                rtcEngine?.leaveChannel() //离开频道
                finishCall()	//结束本次视频通话自己的页面
            }
            R.id.iv_float -> {
                // With overlay permission the call is minimized at once; without it a cancelable
                // dialog offers a way to the settings through OverlayPermissionListener.
                if (Settings.canDrawOverlays(this)) {
                    showFloatWindow(false)
                } else {
                    val alertBuilder = AlertDialog.Builder(this)
                    alertBuilder.setTitle("需要悬浮窗权限")
                    alertBuilder.setMessage("通话最小化后需要悬浮窗权限才能在其他应用上方显示通话状态，请前往设置中开启悬浮窗权限。")
                    alertBuilder.setPositiveButton(
                        "前往设置",
                        app.call.OverlayPermissionListener(this)
                    )
                    alertBuilder.setNegativeButton(
                        "取消",
                        app.call.VideoCallDismissListener.INSTANCE
                    )
                    alertBuilder.setCancelable(true)
                    alertBuilder.show()
                }
            }
            R.id.img_switch_camera -> {
                //切换摄像头
                rtcEngine!!.switchCamera()
            }
            R.id.small_video_view_container -> {
                // Taps are ignored while connectState is 0; otherwise localInSmall flips and both
                // views are rebuilt in the other arrangement.
                if (connectState == 0) {
                    return
                }
                localInSmall = !localInSmall
                swapVideoViews()
            }
        }
    }

    /**
     * 挂断/拒绝通话
     */
    private fun refuseCall() {
        // Works the same for caller and callee: a type 113 message from this user to the friend is
        // stored, sent, and then the activity finishes.
        noAnswerTask.cancel()        //取消定时器
        val chatMessage = ChatMessage()
        chatMessage.setType(113)
        chatMessage.setMySend(true)
        chatMessage.setFromUserId(myUid)
        chatMessage.setFromUserName(myName)
        chatMessage.setToUserId(friendUid)
        val packetId = UUID.randomUUID().toString()
        // The UUID's four dashes are removed, so the packet id is its 32 hex digits run together.
        chatMessage.setPacketId(packetId.replace("-".toRegex(), ""))
        chatMessage.setTimeSend(TimeUtils.currentTime())
        val insert = ChatMessageDao.getInstance()
            .saveNewSingleChatMessage(myUid, friendUid, chatMessage)
        // The friend's last-message text is only updated when the local insert succeeded, but the
        // message is sent and the UI refreshed either way.
        if (insert) {                //是否插入成功
            val content =
                InternationalizationHelper.getString("JXSip_Canceled") + " " + InternationalizationHelper.getString("JX_VideoChat")
            FriendDao.getInstance()
                .updateFriendContent(myUid, friendUid, content, 113, TimeUtils.currentTime())
        }
        MessageSender.sendChatMessage(friendUid, chatMessage)
        ChatUtils.sendMsgUiUpdate(this)
        finishCall()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The cutout mode is a window attribute and is set before super.onCreate and
        // setContentView, so the first layout already extends into the short-edge cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val window = window
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES

            window.attributes = lp
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_im_video_call)
        // The !! makes a missing view id fail right here in onCreate rather than later at first
        // use.
        tvName = findViewById(R.id.tv_name)!!
        imgPortrait = findViewById(R.id.img_portrait)!!
        imgMute = findViewById(R.id.img_mute)!!
        imgAnswer = findViewById(R.id.img_answer)!!
        imgRefuse = findViewById(R.id.img_refuse)!!
        imgEndCall = findViewById(R.id.img_end_call)!!
        imgSwitchCamera = findViewById(R.id.img_switch_camera)!!
        ivFloat = findViewById(R.id.iv_float)!!
        smallVideoViewContainer = findViewById(R.id.small_video_view_container)!!
        bigVideoViewContainer = findViewById(R.id.big_video_view_container)!!
        tvCallingTime = findViewById(R.id.tv_calling_time)!!
        linReceive = findViewById(R.id.lin_receive)!!
        linCall = findViewById(R.id.lin_call)!!
        tvTip = findViewById(R.id.tv_tip)!!

        var actionBar = supportActionBar
        actionBar?.hide()

        // A missing extra becomes the text "null", because Kotlin's toString on a null receiver
        // returns that and not an empty string.
        myUid = intent.getStringExtra("myUid").toString()
        friendUid = intent.getStringExtra("friendUid").toString()
        myName = intent.getStringExtra("myName").toString()
        // The key spelling must match the one startCall writes.
        friendName = intent.getStringExtra("firendName").toString()
        channel = intent.getStringExtra("channel").toString()
        appId = intent.getStringExtra("appid").toString()
        token = intent.getStringExtra("token").toString()

        // Values other than 0 and 1 leave both button rows as the layout defines them, and in
        // startRtcCall neither the join nor the invite runs.
        callOrReceive = intent.getIntExtra("callOrReceive", 0)

        if (callOrReceive == 0) {
            linReceive.visibility = View.GONE        //接听和拒绝按钮
            linCall.visibility = View.VISIBLE        //静音、麦克风、和取消三个按钮
        } else if (callOrReceive == 1) {
            linReceive.visibility = View.VISIBLE
            linCall.visibility = View.GONE
        }

        AvatarLoader.getInstance().displayAvatar(friendUid, imgPortrait, true)
        tvName.text = friendName

        //权限检查
        if(requestPermissionIfNeeded(android.Manifest.permission.RECORD_AUDIO, audioRequestCode)
            && requestPermissionIfNeeded(android.Manifest.permission.CAMERA, cameraRequestCode)){
            startRtcCall()
        }

        EventBus.getDefault().register(this)

        imgAnswer.setOnClickListener(this)
        imgRefuse.setOnClickListener(this)
        imgMute.setOnClickListener(this)
        imgEndCall.setOnClickListener(this)
        imgSwitchCamera.setOnClickListener(this)
        ivFloat.setOnClickListener(this)

        smallVideoViewContainer.setOnClickListener(this)
    }

    override fun onDestroy() {
        // An empty appId means startRtcCall finished without building an engine, so the engine and
        // overlay cleanup is skipped; the notification, timer and EventBus cleanup below always
        // runs.
        if(!TextUtils.isEmpty(appId)){
            if(windowManager != null){//避免重复 remove报错
                try {
                    windowManager?.removeView(floatView)
                }catch (e: Exception){}
                windowManager = null
            }

            rtcEngine?.destroy()
            rtcEngine = null

            noAnswerTask.cancel()
            callState = DEFAULT_STATE
            //停止接听闹钟铃声
            runOnUiThread(app.call.VideoStopRingRunnable(this))
        }
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(10000)        //取消系统消息通知
        timer.cancel()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onPause() {
        // The overlay opens on its own when the user leaves a connected call, for example with the
        // home key, but not when finishCall started the exit, not when showFloatWindow already
        // ran, and not without overlay permission.
        if(!finishRequested && !movedToBack && app.call.CallState.inCall && Settings.canDrawOverlays(this)){
            showFloatWindow(true)
        }
        // Cleared on every pause, so the skip only applies to the pause that
        // showFloatWindow(false) itself caused.
        movedToBack = false
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permissions are asked one after the other: a granted audio request moves on to the
        // camera check and starts the call only if the camera is already allowed, and a granted
        // camera request starts the call. An empty result array, as when the request is
        // interrupted, counts as denial and ends the call.
        when(requestCode){
            audioRequestCode -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (requestPermissionIfNeeded(android.Manifest.permission.CAMERA, cameraRequestCode)) {
                        startRtcCall()
                    }
                }else{
                    finishCall()
                }
            }
            cameraRequestCode -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //加入频道
                    startRtcCall()
                } else {
                    finishCall()
                }
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        // The overlay is taken down when the activity returns to the front; nulling windowManager
        // keeps onDestroy from removing it again.
        if(windowManager != null && floatView != null) {//避免重复 remove报错
            try {
                windowManager?.removeView(floatView)
            }catch (e: Exception){}
            windowManager = null
        }
        // VideoCallStepTask runs 800 ms later on a Handler tied to the main thread's looper, since
        // onRestart runs there.
        android.os.Handler().postDelayed(app.call.VideoCallStepTask(this), 800)
    }

    private fun startRtcCall(){
        // Without an appId no engine is created and the activity finishes; onDestroy then skips
        // the engine cleanup for the same reason.
        if(TextUtils.isEmpty(appId)){
            finishCall()
            return
        }

        try {
            // Any exception while creating or configuring the engine is rethrown as a
            // RuntimeException carrying the full stack trace, so it propagates out of onCreate or
            // onRequestPermissionsResult instead of leaving a half-built call.
            rtcEngine = com.ding.rtc.DingRtcEngine.create(applicationContext, "")
            rtcEngine?.setRtcEngineEventListener(engineListener)
            // 打开本地视频采集
            rtcEngine?.enableLocalVideo(true)
            //默认外放
            rtcEngine?.enableSpeakerphone(true)

            //将本地视频View加入布局
            var localView =rtcEngine?.createRenderSurfaceView(baseContext)
            // The local preview always starts in the small container, matching localInSmall's
            // initial true, and setZOrderMediaOverlay draws that surface above the big one.
            if(localView != null) {
                localView.setZOrderMediaOverlay(true)
                smallVideoViewContainer.addView(localView)
                //创建本地视频的Canvas
                val videoCanvas = com.ding.rtc.DingRtcEngine.DingRtcVideoCanvas()
                videoCanvas.view = localView
                videoCanvas.renderMode =
                    com.ding.rtc.DingRtcEngine.DingRtcRenderMode.DingRtcRenderModeAuto
                rtcEngine?.setLocalViewConfig(
                    videoCanvas,
                    com.ding.rtc.DingRtcEngine.DingRtcVideoTrack.DingRtcVideoTrackCamera
                )
                //开启视频预览
                rtcEngine?.startPreview()
            }

        } catch (e: Exception) {
            throw RuntimeException(StringBuilder("NEED TO check rtc sdk create fatal error\n")
                .append(Log.getStackTraceString(e)).toString()
            )
        }

        // The caller joins right away; the callee only runs VideoInviteRunnable here and joins
        // later from the answer branch of onClick.
        if (callOrReceive == 0) {
            runOnUiThread(app.call.VideoCallingRunnable(this))
            //加入频道
            val ret = rtcEngine?.joinChannel(getAuthInfo(), myName)

            StringBuilder("\nchannel:").append(channel).append("\nmyToken:").append(token)
                .append("\nmUid:").append(myUid).append("\ncode:").append(ret).toString()
        } else if (callOrReceive == 1) {
            runOnUiThread(app.call.VideoInviteRunnable(this))
        }
    }

    /**
     * 视频通话结束
     */
    fun finishCall() {
        // Set before finish() because finishing triggers onPause, which reads the flag and then
        // does not open the overlay.
        finishRequested = true
        finish()
    }

    /**
     * 窗口触摸监听
     * 分两种情况：
     *      移动 hasMoved = true，更新位置
     *      点击 hasMoved = false，相应click
     */
    private inner class FloatTouchListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    hasMoved = false
                    lastRawX = event.rawX.toInt()
                    lastRawY = event.rawY.toInt()
                    downX = event.rawX.toInt()
                    downY = event.rawY.toInt()
                }
                MotionEvent.ACTION_UP -> {
                    upX = event.rawX.toInt()
                    upY = event.rawY.toInt()
                    // This compares raw screen coordinates from down and up. For example, down at
                    // (10,10) and up at (10,12) gives dy = 2 and counts as a drag; exactly equal
                    // points count as a tap.
                    if (Math.abs(downX - upX) < 1) {
                        if (Math.abs(downY - upY) >= 1) {
                            hasMoved = true
                        }
                    } else {
                        hasMoved = true
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    rawX = event.rawX.toInt()
                    rawY = event.rawY.toInt()
                    // The overlay follows the finger step by step: with lastRawX at 100 and a move
                    // to 130, wmParams.x grows by 30 and lastRawX becomes 130 for the next event.
                    wmParams.x += rawX - lastRawX
                    wmParams.y += rawY - lastRawY

                    windowManager?.updateViewLayout(floatView, wmParams)

                    lastRawX = rawX
                    lastRawY = rawY
                }
            }
            // Returns false for DOWN and every MOVE, since hasMoved is only set on UP, so the
            // clickable layout keeps receiving the gesture; on UP, true consumes it and suppresses
            // the click after a drag, while false lets a tap reach the click listener.
            return hasMoved
        }
    }

    /** Back from the floating window, which held the remote view: both views are drawn again. */
    fun runCallStep() {
        // Only a connected call (connectState 1) rebuilds its views; in any other state the
        // containers are left as they are.
        if (connectState == 1) {
            swapVideoViews()
        }
    }

    private fun swapVideoViews() {
        // Both containers are cleared and two new surface views are created on each call; if the
        // engine gives no view, the method stops with both containers empty.
        bigVideoViewContainer.removeAllViews()
        smallVideoViewContainer.removeAllViews()
        val remoteView = rtcEngine?.createRenderSurfaceView(baseContext)
        val localView = rtcEngine?.createRenderSurfaceView(baseContext)
        if (remoteView == null || localView == null) return
        // Whichever view goes into the small container gets setZOrderMediaOverlay(true), so it is
        // drawn on top of the full-size surface.
        if (localInSmall) {
            localView.setZOrderMediaOverlay(true)
            smallVideoViewContainer.addView(localView)
            bigVideoViewContainer.addView(remoteView)
        } else {
            remoteView.setZOrderMediaOverlay(true)
            smallVideoViewContainer.addView(remoteView)
            bigVideoViewContainer.addView(localView)
        }

        //远程画面显示
      val videoCanvas = com.ding.rtc.DingRtcEngine.DingRtcVideoCanvas()
        videoCanvas.view = remoteView
        videoCanvas.renderMode = com.ding.rtc.DingRtcEngine.DingRtcRenderMode.DingRtcRenderModeAuto
        // The local canvas reuses the remote canvas's render mode, so both views scale alike.
        val renderMode = videoCanvas.renderMode
        rtcEngine?.setRemoteViewConfig(videoCanvas, remoteUserId, com.ding.rtc.DingRtcEngine.DingRtcVideoTrack.DingRtcVideoTrackCamera)

        //创建本地视频Canvas
        val localCanvas = com.ding.rtc.DingRtcEngine.DingRtcVideoCanvas()
        localCanvas.view = localView
        localCanvas.renderMode = renderMode
        rtcEngine?.setLocalViewConfig(localCanvas, com.ding.rtc.DingRtcEngine.DingRtcVideoTrack.DingRtcVideoTrackCamera)
    }

    companion object {
        const val DEFAULT_STATE = 0

        @JvmStatic
        fun startCall(
            context: Context,
            fromuserid: String,
            touserid: String,
            username: String,
            firendName: String,
            channel: String,
            appid: String,
            token: String,
            callOrReceive: Int
        ) {
            // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity, such
            // as a service or receiver. The extra keys, including "firendName" and "appid", must
            // match the ones onCreate reads.
            val intent = Intent(context, ImVideoCallActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("myUid", fromuserid)
            intent.putExtra("friendUid", touserid)
            intent.putExtra("myName", username)
            intent.putExtra("firendName", firendName)
            intent.putExtra("channel", channel)
            intent.putExtra("appid", appid)
            intent.putExtra("token", token)
            intent.putExtra("callOrReceive", callOrReceive)
            context.startActivity(intent)
        }
    }
}
