/*
 * Static device-lock state: a password hash stored in preferences, a locked flag, and a
 * main-thread timer that sets locked back to true. relock clears locked and, when auto-lock
 * applies, schedules LockResetTask after five minutes. clearPassword empties the stored hash
 * before calling relock, so no timer is scheduled once the password is gone.
 */
package app.lock;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import app.util.UiUtils;

import org.prirenia.iimm.chat.MyApplication;

//设备锁定工具类
public class DeviceLock {

	//应用重锁时间，5分钟
	private static final long MAX_UNLOCK_TIME_MINUTES = 5;

	/*处理器*/
	public static Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Starts true, so the process begins locked until relock runs.
	 */
	public static boolean locked = true;
	public static Runnable relockTask = LockResetTask.instance;
	public static Context context = MyApplication.appContext;

	//获取本地存储的密码md5散列
	public static String getPassword() {
		return UiUtils.getStringPref(context, "LOCK_PASSWORD");
	}

	//获取锁定是否可用
	public static boolean hasPassword() {
		return !TextUtils.isEmpty(getPassword());
	}

	//判断是否自动锁定可用化
	public static boolean isAutoLockEnabled() {
		// Auto-lock is on by default when the preference is missing, but it applies only while a
		// password is stored.
		return hasPassword() && UiUtils.getBooleanPref(context, "AUTO_LOCK", true);
	}

	//清理密码和锁定
	public static void clearPassword() {
		UiUtils.saveString(context, "LOCK_PASSWORD", "");
		relock();
	}

	//解除锁定，以及解锁后自动锁定计时
	public static void relock() {

		/*解除锁定*/
		locked = false;
		// Removing any pending task first keeps at most one timer, so each call restarts the full
		// window.
		handler.removeCallbacks(relockTask);

		/*若启用自动锁定则开始计时*/
		if (isAutoLockEnabled()) {
			// 5 minutes becomes 300000 ms on the main looper.
			handler.postDelayed(relockTask, TimeUnit.MINUTES.toMillis(MAX_UNLOCK_TIME_MINUTES));
		}
	}
}
