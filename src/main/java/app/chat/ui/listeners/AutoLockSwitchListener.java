/*
 * Saves the auto-lock switch state under the key AUTO_LOCK and, when it is turned on, posts
 * DeviceLock.relockTask on DeviceLock.handler to run five minutes later.
 */
package app.chat.ui.listeners;

import com.suke.widget.SwitchButton;

import java.util.concurrent.TimeUnit;

import app.lock.DeviceLock;
import app.util.UiUtils;

/**
 * 自动锁开关监听器
 */
public final class AutoLockSwitchListener implements SwitchButton.OnCheckedChangeListener {
    // 单例实例
    public static final AutoLockSwitchListener instance = new AutoLockSwitchListener();

    @Override
    public final void onCheckedChanged(SwitchButton button, boolean isChecked) {
        // 保存自动锁设置
        UiUtils.saveBoolean(DeviceLock.context, "AUTO_LOCK", isChecked);
        // Turning the switch off only saves false.
        if (isChecked) {
            // 如果开启自动锁，延迟5分钟后锁定设备
            DeviceLock.handler.postDelayed(DeviceLock.relockTask, TimeUnit.MINUTES.toMillis(5L));
        }
    }
}
