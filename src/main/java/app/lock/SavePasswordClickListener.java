/*
 * Saves the MD5 hash of activity.newPassword under LOCK_PASSWORD, restarts the unlock window
 * through DeviceLock.relock, notifies MessageSender and closes the screen.
 */
package app.lock;

import android.view.View;

import app.xmpp.MessageSender;
import app.chat.util.ChatUtils;
import app.util.UiUtils;

import org.prirenia.iimm.chat.ui.lock.ChangeDeviceLockPasswordActivity;

//保存密码点击监听器
public class SavePasswordClickListener implements View.OnClickListener {

	//设备锁定密码修改页面
	public final ChangeDeviceLockPasswordActivity activity;

	/*构造保存密码点击监听*/
	public SavePasswordClickListener(ChangeDeviceLockPasswordActivity activity) {
		this.activity = activity;
	}


	//保存密码
	@Override
	public void onClick(View v) {

		/*获取新密码*/
		String password = activity.newPassword;

		/*存储密码md5散列*/
		String hex = ChatUtils.md5Hex(password);
		// Only the hash is stored, in the same md5Hex form that PasswordWatcher compares against
		// when checking an old password.
		UiUtils.saveString(DeviceLock.context, "LOCK_PASSWORD", hex);

		/*设备锁更新*/
		DeviceLock.relock();

		/*通知锁定密码已更新*/
		MessageSender.onLockPasswordChanged();

		/*关闭页面*/
		activity.finish();
	}
}
