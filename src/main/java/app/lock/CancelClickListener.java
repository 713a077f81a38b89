/*
 * Closes the change-lock-password screen when tapped, without saving anything entered so far.
 */
package app.lock;

import android.view.View;

import org.prirenia.iimm.chat.ui.lock.ChangeDeviceLockPasswordActivity;

//取消点击监听器
public class CancelClickListener implements View.OnClickListener {

	//设备锁定密码修改页面
	public final ChangeDeviceLockPasswordActivity activity;

	/*取消密码修改监听容器*/
	public CancelClickListener(ChangeDeviceLockPasswordActivity activity) {
		this.activity = activity;
	}

	//取消密码修改点击点击监听事件
	@Override
	public void onClick(View v) {

		/*关闭输入密码界面*/
		activity.finish();
	}
}
