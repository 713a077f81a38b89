/*
 * Runs one party's side of a group voice call. startCall packs the call parameters into extras,
 * and onCreate reads them back, checks the record-audio permission and then calls joinRtcChannel.
 * That method creates the RTC engine: a caller (callType 0) joins the channel at once, while a
 * callee (callType 1) sees the invite UI and joins only on tapping answer. Engine callbacks,
 * EventBus events and button clicks hand their work to runnables on the main thread. Minimizing
 * the call attaches a draggable overlay window, which onRestart and onDestroy remove again. Ending
 * the call posts a CallEndEvent and clears CallState.inCall.
 */
package org.prirenia.iimm.chat.call

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PixelFormat
import android.media.MediaPlayer
import android.os.Bundle
import android.os.PowerManager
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

import app.call.CallEndEvent
import app.call.CallState
import app.call.FriendRequest
import app.call.GroupCallAnswerRunnable
import app.call.GroupCallConnectRunnable
import app.call.GroupCallConnectedTask
import app.call.GroupCallResetRunnable
import app.call.GroupCallTimerRunnable
import app.call.GroupCallingUiTask
import app.call.GroupHangupClickListener
import app.call.GroupInviteRunnable
import app.call.GroupJoinFailedRunnable
import app.call.GroupNetworkErrorRunnable
import app.call.GroupNoAnswerRunnable
import app.call.GroupStopRingTask
import app.call.GroupVoiceCallClickListener
import app.call.GroupVoiceCallDismissListener
import app.call.GroupVoiceCallExitListener
import app.call.MessageWrapper
import app.call.OverlayPermissionClickListener
import app.call.PermissionRequestClickListener
import app.chat.media.AvatarLoader
import app.util.ClickThrottle
import app.util.TimeUtils
import app.util.ToastUtils
import app.util.UiUtils
import app.chat.util.ChatUtils
import app.xmpp.MessageSender

import org.prirenia.iimm.chat.R
import org.prirenia.iimm.chat.bean.message.ChatMessage
import org.prirenia.iimm.chat.db.InternationalizationHelper
import org.prirenia.iimm.chat.db.dao.ChatMessageDao
import org.prirenia.iimm.chat.db.dao.FriendDao
import org.prirenia.iimm.chat.ui.base.BaseActivity

/**
 * Implements OnClickListener so that one onClick, branching on the view id, serves all seven
 * buttons registered in onCreate.
 */
class ImGroupVoiceCallActivity : BaseActivity(), View.OnClickListener {
	var upX = 0
	var upY = 0
	/**
	 * DragTouchListener returns this flag, so a true value on the up event consumes it and keeps
	 * smallPreview's click listener from firing after a drag.
	 */
	var dragging = false
	/**
	 * Elapsed call seconds; initFloatWindow multiplies it by 1000 to show it, and onDestroy resets
	 * it to 0.
	 */
	var callSeconds = 0
	var rtcEngine: DingRtcEngine? = null
	var vibrator: Vibrator? = null
	var mediaPlayer: MediaPlayer? = null
	/**
	 * postDurationMessage takes endTime minus startTime as the call length in milliseconds.
	 */
	var startTime: Long = 0
	var endTime: Long = 0

	lateinit var nameText: TextView //用户昵称
	lateinit var portraitView: ImageView // 用户头像
	lateinit var muteView: ImageView // 是否禁麦
	lateinit var speakerView: ImageView // 是否扬声器模式
	lateinit var answerView: ImageView // 通话中接听按钮
	lateinit var refuseView: ImageView // 通话中拒绝按钮
	lateinit var endCallView: ImageView // 通话中挂断按钮
	lateinit var floatView: ImageView // 点击最小化
	lateinit var addView: ImageView // 添加人员
	lateinit var callingTimeText: TextView // 通话状态
	lateinit var receiveLayout: LinearLayout // 接收到邀请按钮
	lateinit var callLayout: LinearLayout // 已接通通话中按钮
	lateinit var tipText: TextView // 通话中状态文字
	lateinit var singleLayout: View // 添加人员按钮布局
	/**
	 * Non-null while an overlay may be attached; onRestart and onDestroy remove the view and set
	 * this back to null.
	 */
	private var windowManager: WindowManager? = null
	var layoutParams: WindowManager.LayoutParams?=null
	var floatRootView: View? = null
	lateinit var smallPreview: View
	/**
	 * Set by finishActivity so that onPause does not bring up the overlay while the screen is
	 * closing.
	 */
	var finishing = false
	/**
	 * Set when the minimize button has already shown the overlay and moved the task back, so the
	 * next onPause skips showing it again.
	 */
	var movedToBack = false

	companion object {
		@JvmStatic
		fun startCall(
			context: Context,
			myUid: String,
			friendUid: String,
			myName: String,
			friendName: String,
			channel: String,
			appId: String,
			myToken: String,
			callOrReceive: Int,
			roomId: String
		) {
			val intent = Intent(context, ImGroupVoiceCallActivity::class.java)
			// Needed because the caller's context may not be an Activity, and starting an activity
			// from a non-Activity context requires a new task.
			intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
			intent.putExtra("myUid", myUid)
			intent.putExtra("friendUid", friendUid)
			intent.putExtra("myName", myName)
			intent.putExtra("friendName", friendName)
			intent.putExtra("channel", channel)
			// The key is lowercase "appid" and must match the key onCreate reads.
			intent.putExtra("appid", appId)
			intent.putExtra("token", myToken)
			// Read into callType: 0 joins the channel immediately as caller, 1 shows the invite UI
			// as callee.
			intent.putExtra("callOrReceive", callOrReceive)
			intent.putExtra("roomId", roomId)
			context.startActivity(intent)
		}
		const val ZERO = 0
	}

	fun initFloatWindow() {
		windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
		// Returns early if the overlay is still attached, so repeated minimize or pause does not
		// add a second window; after onRestart removes it, the parent is null and a fresh view is
		// inflated.
		if (floatRootView != null && floatRootView!!.parent != null) {
			return
		}
		layoutParams = WindowManager.LayoutParams()
		// An application overlay needs the draw-over-apps permission, which is why callers check
		// Settings.canDrawOverlays first.
		layoutParams!!.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
		layoutParams!!.flags =
			// 不可获得焦点.点击窗口外区域可拿到Event
			WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
		// FLAG_NOT_TOUCH_MODAL不阻塞事件传递到后面的窗口
		layoutParams!!.width = WindowManager.LayoutParams.WRAP_CONTENT
		layoutParams!!.height = WindowManager.LayoutParams.WRAP_CONTENT
		layoutParams = layoutParams
		// 悬浮球 所需成的区域
		layoutParams!!.gravity = Gravity.LEFT or Gravity.TOP
		// With LEFT|TOP gravity, x and y are pixel offsets from the top-left corner; the window
		// starts at (70, 210) and DragTouchListener shifts these values.
		layoutParams!!.x = 70
		layoutParams!!.y = 210
		layoutParams!!.format = PixelFormat.TRANSLUCENT
		floatRootView = LayoutInflater.from(this).inflate(R.layout.float_talking_model, null)
		// The !! throws if the float layout lacks this view, and the lateinit field is assigned
		// only here.
		smallPreview = floatRootView?.findViewById<View>(R.id.ll_start_call)!!
		floatTimeText = floatRootView?.findViewById(R.id.tv_time)
		// The elapsed time is shown only during an active call; for example, callSeconds 75
		// becomes 75000 ms and displays "01:15".
		if (CallState.inCall && floatTimeText != null) {
			floatTimeText!!.text = formatTime(callSeconds.toLong() * 1000)
		}
		val faceBtn = floatRootView?.findViewById<ImageView>(R.id.iv_float_hangup)
		if (faceBtn != null) {
			faceBtn.setOnClickListener(GroupHangupClickListener(this))
		}
		smallPreview.setOnClickListener(GroupVoiceCallClickListener.INSTANCE)
		smallPreview.setOnTouchListener(DragTouchListener())
		try {
			// addView can throw, for example without overlay permission; the exception is caught
			// so that minimizing does not crash the call.
			windowManager!!.addView(floatRootView, layoutParams)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	fun formatTime(millis: Long): String {
		@SuppressLint("SimpleDateFormat") val simpleDateFormat = SimpleDateFormat("mm:ss")
		// The UTC zone makes a millisecond count since the epoch format as a plain duration
		// without a local offset, so 75000 gives "01:15" in every zone.
		simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
		return simpleDateFormat.format(Date(millis))
	}

	/**
	 * Relies on appId, channel, myUid and token already being filled from the extras; both the
	 * caller path and the answer button use it.
	 */
	fun buildAuthInfo(): DingRtcAuthInfo {
		val authInfo = DingRtcAuthInfo()
		authInfo.appId = appId
		authInfo.channelId = channel
		authInfo.userId = myUid
		authInfo.token = token
		authInfo.gslbServer = "https://gslb.dingrtc.com"
		return authInfo
	}

	var myUid = "0" //我自己
	var friendUid = "0" // 要语音通话的好友
	var myName = ""
	var friendName = ""
	var channel = ""
	var appId = ""
	var token = ""
	var callType = 0
	var roomId: String = "" //音视频会议房间
	/**
	 * Passed to PermissionRequestClickListener and compared in onRequestPermissionsResult to
	 * recognize this screen's audio permission request.
	 */
	val requestCode = 22
	fun joinRtcChannel() {
		// Missing extras become empty strings, so an absent "appid" ends the screen here before
		// any engine exists; onDestroy relies on the same check.
		if (TextUtils.isEmpty(appId)) {
			finishActivity()
			return
		}
		// 创建引擎
		try {
			rtcEngine = DingRtcEngine.create(applicationContext, "")
			if (rtcEngine != null) {
				// 设置回调监听
				rtcEngine!!.setRtcEngineEventListener(rtcListener)
			}
			// 关闭扬声器
			if (rtcEngine != null) {
				// The speaker starts off, which matches speakerView starting unselected, so the
				// first speaker tap turns it on.
				rtcEngine!!.enableSpeakerphone(false)
			}
		} catch (e: Exception) {
			// A failure to create the engine is rethrown and crashes the screen rather than
			// leaving a call with no engine.
			throw RuntimeException(
				"NEED TO check rtc sdk create fatal error\n" + Log.getStackTraceString(e)
			)
		}
		val myJoinChannelCallResult: Int?
		// 加入房间
		if (callType == 0) {
			// 主叫界面显示
			runOnUiThread(GroupCallingUiTask(this))
			// 配置鉴权信息
			val authInfo = buildAuthInfo()
			// The returned code only reports whether the request was accepted; the actual join
			// outcome arrives later in onJoinChannelResult.
			myJoinChannelCallResult = rtcEngine?.joinChannel(authInfo, myName)
			val debugInfo = StringBuilder("\n")
			debugInfo.append("channel:").append(channel).append("\n")
				.append("myToken:").append(token).append("\n")
				.append("mUid:").append(myUid).append("\n")
				.append("code:").append(myJoinChannelCallResult)
				.toString()
		} else if (callType == 1) {
			// 被叫
			runOnUiThread(GroupInviteRunnable(this))
		}
	}

	// 回调监听
	val rtcListener: DingRtcEngineEventListener = object : DingRtcEngineEventListener() {
		// These callbacks change the UI only through runOnUiThread, which runs a runnable at once
		// on the main thread or posts it to that thread otherwise.
		override fun onConnectionLost() {
			super.onConnectionLost()
			runOnUiThread(GroupNetworkErrorRunnable(this@ImGroupVoiceCallActivity))
		}

		override fun onJoinChannelResult(
			result: Int,
			channel: String?,
			userId: String?,
			elapsed: Int
		) {
			super.onJoinChannelResult(result, channel, userId, elapsed)
			// Any nonzero result counts as a failed join, and the code is passed on to
			// GroupJoinFailedRunnable.
			if (result != 0) {
				runOnUiThread(GroupJoinFailedRunnable(this@ImGroupVoiceCallActivity, result))
			} else {
				//加入频道成功
				runOnUiThread(GroupCallAnswerRunnable(this@ImGroupVoiceCallActivity))
			}
		}

		override fun onLeaveChannelResult(result: Int, stats: DingRtcEngine.DingRtcStats?) {
			super.onLeaveChannelResult(result, stats)
			val currentChannel: String = channel
			// Fires after leaveChannel, which the end-call button issues, so the UI reset follows
			// the engine's own confirmation.
			runOnUiThread(GroupCallResetRunnable(this@ImGroupVoiceCallActivity))
		}

		override fun onRemoteUserOnLineNotify(userId: String?, elapsed: Int) {
			super.onRemoteUserOnLineNotify(userId, elapsed)
			val currentChannel = channel
			// A remote member coming online is what moves the screen into its connected state.
			runOnUiThread(GroupCallConnectRunnable(this@ImGroupVoiceCallActivity))
		}

		override fun onRemoteUserOffLineNotify(
			userId: String?,
			reason: DingRtcEngine.DingRtcUserOfflineReason?
		) {
			super.onRemoteUserOffLineNotify(userId, reason)
			val currentChannel = channel
		}
	}
	/**
	 * A partial wake lock created in onCreate; onResume acquires it and onPause releases it, so
	 * the two calls stay paired.
	 */
	var wakeLock: PowerManager.WakeLock? = null

	@SuppressLint("InvalidWakeLockTag")
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		UiUtils.setStatusBarColor(this, Color.BLACK)
		setContentView(R.layout.ac_audio_call2)
		// The !! and lateinit fields assume ac_audio_call2 contains every one of these ids.
		nameText = findViewById<TextView>(R.id.tv_name)!!
		portraitView = findViewById<ImageView>(R.id.img_portrait)!!
		muteView = findViewById<ImageView>(R.id.img_mute)!!
		answerView = findViewById<ImageView>(R.id.img_answer)!!
		speakerView = findViewById<ImageView>(R.id.img_speaker)!!
		refuseView = findViewById<ImageView>(R.id.img_refuse)!!
		endCallView = findViewById<ImageView>(R.id.img_end_call)!!
		floatView = findViewById<ImageView>(R.id.iv_float)!!
		addView = findViewById<ImageView>(R.id.iv_add)!!
		callingTimeText = findViewById<TextView>(R.id.tv_calling_time)!!
		receiveLayout = findViewById<LinearLayout>(R.id.lin_receive)!!
		callLayout = findViewById<LinearLayout>(R.id.lin_call)!!
		tipText = findViewById<TextView>(R.id.tv_tip)!!
		singleLayout = findViewById<View>(R.id.ll_single)!!
		val intent = intent
		val mBundle = intent.extras
		if (mBundle != null) {
			// Any exception while reading extras is swallowed, leaving the defaults ("0" ids,
			// empty strings, callType 0).
			try {
				myUid = mBundle.getString("myUid") ?: ""
				friendUid = mBundle.getString("friendUid") ?: ""
				myName = mBundle.getString("myName") ?: ""
				friendName = mBundle.getString("friendName") ?: ""
				channel = mBundle.getString("channel") ?: ""
				appId = mBundle.getString("appid") ?: ""
				token = mBundle.getString("token") ?: ""
				callType = mBundle.getInt("callOrReceive", 0)
				roomId = mBundle.getString("roomId") ?: ""
			} catch (e: Exception) {
			}
		}
		AvatarLoader.getInstance().displayAvatar(friendUid, portraitView, true)
		nameText.setText(friendName)

		// ---------------------------------------动态申请权限--------------------------------------------------
		var permissionGranted = false
		val permission = "android.permission.RECORD_AUDIO"
		// Without the permission, a non-cancelable dialog explains it; its positive button
		// requests the permission and onRequestPermissionsResult then calls joinRtcChannel. With
		// the permission, the join happens right away.
		if (ContextCompat.checkSelfPermission(
				this@ImGroupVoiceCallActivity,
				permission
			) != PackageManager.PERMISSION_GRANTED
		) {
			val rationale =
				ChatUtils.buildPermissionMessage(this@ImGroupVoiceCallActivity, permission)
			AlertDialog.Builder(this@ImGroupVoiceCallActivity)
				.setTitle("权限申请说明")
				.setMessage(rationale)
				.setPositiveButton(
					"确定",
					PermissionRequestClickListener(
						this@ImGroupVoiceCallActivity,
						permission,
						requestCode
					)
				)
				.setNegativeButton("取消", GroupVoiceCallDismissListener.INSTANCE)
				.setCancelable(false)
				.show()
		} else {
			permissionGranted = true
		}
		if (permissionGranted) {
			joinRtcChannel()
		}

		// 实时监听
		EventBus.getDefault().register(this)
		answerView.setOnClickListener(this)
		refuseView.setOnClickListener(this)
		muteView.setOnClickListener(this)
		speakerView.setOnClickListener(this)
		endCallView.setOnClickListener(this)
		floatView.setOnClickListener(this)
		addView.setOnClickListener(this)
		val actionBar = supportActionBar
		actionBar?.hide()
		val powerManager =
			getSystemService(POWER_SERVICE) as PowerManager
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WakeLock")
	}

	override fun onDestroy() {
		// An empty appId means joinRtcChannel never created an engine, so only the timer and
		// EventBus cleanup below run.
		if (!TextUtils.isEmpty(appId)) {
			// 释放悬浮窗
			if (windowManager != null) {
				try {
					// The overlay is removed before the engine is destroyed; removeView errors,
					// such as a view that was never attached, are ignored.
					windowManager!!.removeView(floatRootView)
				} catch (ignored: Exception) {
				}
				windowManager = null
			}
			// 首先判断引擎是否存在，然后销毁
			if (rtcEngine != null) {
				rtcEngine!!.destroy()
			}
			rtcEngine = null //销毁
			timerTask.cancel() //销毁任务
			callSeconds = 0
			runOnUiThread(GroupStopRingTask(this))
		}
		timer.cancel()
		EventBus.getDefault().unregister(this)
		super.onDestroy()
	}

	inner class DragTouchListener : View.OnTouchListener {
		/**
		 * The overlay follows the finger by the change since the last event; with lastRawX 300,
		 * rawX 312 and x 70, the window moves to x 82.
		 */
		override fun onTouch(v: View, event: MotionEvent): Boolean {
			when (event.action) {
				MotionEvent.ACTION_DOWN -> {
					dragging = false
					// Down resets both the last point for move deltas and the start point that up
					// compares against.
					lastRawX = event.rawX.toInt()
					lastRawY = event.rawY.toInt()
					downX = event.rawX.toInt()
					downY = event.rawY.toInt()
				}
				MotionEvent.ACTION_UP -> {
					upX = event.rawX.toInt()
					upY = event.rawY.toInt()
					// Raw screen coordinates decide tap versus drag: an identical down and up
					// point is a tap.
					if (abs(downX - upX) < 1 && abs(downY - upY) < 1) {
					} else {
						dragging = true
					}
				}
				MotionEvent.ACTION_MOVE -> {
					rawX = event.rawX.toInt()
					rawY = event.rawY.toInt()
					layoutParams!!.x = layoutParams!!.x + rawX - lastRawX
					layoutParams!!.y = layoutParams!!.y + rawY - lastRawY
					// Applies the shifted x and y to the attached overlay immediately.
					windowManager!!.updateViewLayout(floatRootView, layoutParams)
					lastRawX = rawX
					lastRawY = rawY
				}
			}
			return dragging
		}
	}

	var lastRawX = 0
	var lastRawY = 0
	var rawX = 0
	var rawY = 0
	var downX = 0
	var downY = 0

	/**
	 * EventBus dispatches on the parameter type, so the two helloEventBus overloads receive
	 * different events; any message from either party closes this screen.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	fun helloEventBus(event: MessageWrapper) {
		if (event.message.fromUserId == friendUid || event.message.fromUserId == myUid) {
			finishActivity()
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	fun helloEventBus(event: FriendRequest) {
		// Already on the main thread, so runOnUiThread runs the task at once.
		runOnUiThread(GroupCallConnectedTask(this))
	}

	override fun onResume() {
		super.onResume()
		if (wakeLock != null) {
			wakeLock!!.acquire()
		}
	}

	override fun onPause() {
		// The overlay appears automatically only for a live call that is neither closing nor
		// already minimized; movedToBack is then cleared so the following pause is judged afresh.
		if (!finishing && !movedToBack && CallState.inCall) {
			if (Settings.canDrawOverlays(this)) {
				// Passing true keeps showFloatWindow from moving the task back, since the app is
				// already leaving the foreground.
				showFloatWindow(true)
			}
		}
		movedToBack = false
		super.onPause()
		if (wakeLock != null) {
			wakeLock!!.release()
		}
	}

	val timeoutMs = 30000

	// 通话计时任务
	var durationTask = object : TimerTask() {
		// Ticks only while CallState.inCall is set; the runnable handles the counting.
		override fun run() {
			if (CallState.inCall) {
				runOnUiThread(GroupCallTimerRunnable(this@ImGroupVoiceCallActivity))
			}
		}
	}

	/**
	 * Cancelling it in onDestroy ends its background thread along with any tasks scheduled on it.
	 */
	var timer = Timer()

	// 未接听超时任务
	var timerTask = object : TimerTask() {
		override fun run() {
			// Runs the no-answer handling; the refuse, end-call and destroy paths cancel this
			// task.
			runOnUiThread(GroupNoAnswerRunnable(this@ImGroupVoiceCallActivity))
		}
	}
	override fun onClick(v: View?) {
		// 防止多次点击
		if (ClickThrottle.isFastClick()) return
		when (v?.id) {
			// The answer path reuses the engine that joinRtcChannel created for the callee; if the
			// engine is null the safe call skips the join, and success is reported through
			// onJoinChannelResult.
			R.id.img_answer -> if (ChatUtils.isNetworkAvailable()) {
				// 配置鉴权信息
				val authInfo = buildAuthInfo()
				val myJoinChannelCallResult = rtcEngine?.joinChannel(authInfo, myName)
				val debugInfo = StringBuilder("\n")
				debugInfo.append("channel:").append(channel).append("\n")
					.append("myToken:").append(token).append("\n")
					.append("mUid:").append(myUid).append("\n")
					.append("code:").append(myJoinChannelCallResult)
					.toString()
			} else {
				ToastUtils.showShortToast("网络不可用")
				// Without a network, answering is treated like refusing, which sends the cancel
				// message and closes the screen.
				cancelCall() //挂断
			}
			R.id.img_refuse -> cancelCall() //挂断
			R.id.img_mute -> {
				// The view's selected state holds the mute setting; it is flipped first and then
				// passed to the engine, so selected means the microphone is muted.
				if (muteView.isSelected) {
					muteView.isSelected = false
					muteView.setImageResource(R.mipmap.icon_no_prohibit)
				} else {
					muteView.isSelected = true
					muteView.setImageResource(R.mipmap.icon_is_prohibit)
				}
				if (rtcEngine != null) {
					rtcEngine!!.muteLocalMic(
						muteView.isSelected,
						DingRtcEngine.DingRtcMuteLocalAudioMode.DingRtcMuteAudioModeDefault
					) // 开关本地麦克风
				}
			}
			R.id.img_speaker -> {
				// The same toggle pattern as mute: selected means speakerphone on, and the engine
				// receives the new state.
				if (speakerView.isSelected) {
					speakerView.isSelected = false
					speakerView.setImageResource(R.mipmap.icon_no_speaker)
				} else {
					speakerView.isSelected = true
					speakerView.setImageResource(R.mipmap.icon_is_speaker)
				}
				if (rtcEngine != null) {
					rtcEngine!!.enableSpeakerphone(speakerView.isSelected) //打开或关闭扬声器模式信息
				}
			}
			R.id.img_end_call -> {
				// Both timers stop before endTime is stamped; a live call posts a duration message
				// and an unanswered one a cancel message, and both clear CallState.inCall.
				timerTask.cancel() //销毁任务
				durationTask.cancel() //停止计时
				endTime = System.currentTimeMillis()
				if (CallState.inCall) {
					// 发送通话时长消息
					postDurationMessage()
				} else {
					// 发送取消通话消息
					postCancelMessage()
				}
				if (rtcEngine != null) {
					if (rtcEngine != null) {
						// Leaving triggers onLeaveChannelResult, which resets the UI, before
						// finishActivity closes the screen.
						rtcEngine!!.leaveChannel()
					}
				}
				finishActivity()
			}
			R.id.iv_float -> // 已接听或已拨出
				// 显示悬浮窗
				if (Settings.canDrawOverlays(this)) {
					// false makes showFloatWindow also move the task to the background.
					showFloatWindow(false)
				} else {
					AlertDialog.Builder(this)
						.setTitle("需要悬浮窗权限")
						.setMessage("通话最小化后需要悬浮窗权限才能在其他应用上方显示通话状态，请前往设置中开启悬浮窗权限。")
						.setPositiveButton("前往设置", OverlayPermissionClickListener(this))
						.setNegativeButton("取消", GroupVoiceCallExitListener.INSTANCE)
						.setCancelable(true)
						.show()
				}
			R.id.iv_add -> {
				//跳到邀请参会人员的多选群聊界面
				val intent =
					Intent(this@ImGroupVoiceCallActivity, GroupSelectActivity::class.java)
				// These extra keys tell GroupSelectActivity which conference channel and room the
				// selected members should join.
				intent.putExtra("is_audio_conference", true)
				intent.putExtra("voicejid", channel)
				intent.putExtra("roomid", roomId)
				startActivity(intent)
			}
		}
	}

	/**
	 * 挂断电话规范
	 */
	fun cancelCall() {
		// Stores a type-103 message locally and updates the friend's conversation summary only if
		// that save succeeds. The message is sent to the group channel whether or not it was
		// saved. The packetId is a UUID with its dashes removed, 32 hex characters.
		timerTask.cancel() //销毁任务
		val message = ChatMessage()
		message.type = 103
		message.setMySend(true)
		message.fromUserId = myUid
		message.fromUserName = myName
		message.toUserId = friendUid
		message.packetId = (UUID.randomUUID()).toString().replace("-".toRegex(), "")
		message.timeSend = TimeUtils.currentTime()
		val result =
			ChatMessageDao.getInstance().saveNewSingleChatMessage(myUid, friendUid, message)
		if (result) {
			// 更新会话
			FriendDao.getInstance().updateFriendContent(
				myUid,
				friendUid,
				InternationalizationHelper.getString("JXSip_Canceled") + " " +
						InternationalizationHelper.getString("JX_VoiceChat"),
				103,
				TimeUtils.currentTime()
			)
		}
		// 发送取消消息
		MessageSender.send(channel, "groupchat", message, null)
		ChatUtils.sendMsgUiUpdate(this)
		finishActivity()
	}

	fun finishActivity() {
		// The flag is set before finish() so that the onPause that follows does not show the
		// overlay.
		finishing = true
		finish()
	}

	var floatTimeText // 悬浮窗时间
			: TextView? = null

	/**
	 * 显示悬浮窗，非自动显示时将任务移到后台
	 */
	fun showFloatWindow(isNeedCheckPower: Boolean) {
		try {
			initFloatWindow()
		} catch (e: Exception) {
			e.printStackTrace()
		}
		ToastUtils.showShortToast("如果未显示悬浮窗，请前往设置中开启悬浮窗权限")
		// false means the user tapped minimize; the task goes to the background and movedToBack
		// stops the resulting onPause from repeating the overlay step.
		if (!isNeedCheckPower) {
			movedToBack = true
			moveTaskToBack(true)
		}
	}

	/**
	 * A cancel carries type 103 and a duration of 0.
	 */
	fun postCancelMessage() {
		EventBus.getDefault().post(
			CallEndEvent(
				103, friendUid,
				InternationalizationHelper.getString("JXSip_Canceled") + " " +
						InternationalizationHelper.getString("JX_VoiceChat"), 0
			)
		)
		CallState.inCall = false
	}

	fun postDurationMessage() {
		// The gap is converted to whole seconds: 125,400 ms between start and end gives 125.
		val duration: Int = (endTime - startTime).toInt() / 1000
		EventBus.getDefault().post(
			CallEndEvent(
				104, friendUid,
				InternationalizationHelper.getString("JXSip_Canceled") + " " +
						InternationalizationHelper.getString("JX_VoiceChat"), duration
			)
		)
		CallState.inCall = false
	}

	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<String>,
		grantResults: IntArray
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		if (requestCode == this.requestCode) {
			// An empty grantResults, as when the request is interrupted, is handled like a denial
			// and closes the screen.
			if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				joinRtcChannel()
			} else {
				ToastUtils.showShortToast("No permission for android.permission.RECORD_AUDIO")
				finishActivity()
			}
		}
	}

	override fun onBackPressed() {
		// Back is blocked during a call; leaving goes through end, refuse or minimize.
		ToastUtils.showShortToast("正在通话中，请先停止通话")
	}

	override fun onRestart() {
		super.onRestart()
		// Returning to the foreground removes the overlay and clears windowManager so that the
		// next minimize attaches a fresh one.
		if (windowManager != null) {
			try {
				windowManager!!.removeView(floatRootView)
			} catch (ignored: Exception) {
			}
			windowManager = null
		}
	}
}
