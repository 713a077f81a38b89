/*
 * Sets DeviceLock.locked back to true; DeviceLock posts this single instance as its delayed timer.
 */
package app.lock;

//应用锁定重置任务
public final class LockResetTask implements Runnable {

	//锁定重置任务单例
	public static final LockResetTask instance = new LockResetTask();

	/*进行应用锁定*/
	@Override
	public final void run() {
		DeviceLock.locked = true;
	}
}
