/*
 * Responds to the device-lock switch on the security settings screen. Turning it off opens
 * DeviceLockActivity for a result with request code 1. Turning it on shows the change-password row
 * and opens ChangeDeviceLockPasswordActivity.
 */
package app.chat.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.suke.widget.SwitchButton;

import java.util.Objects;

import org.prirenia.iimm.chat.ui.lock.ChangeDeviceLockPasswordActivity;
import org.prirenia.iimm.chat.ui.lock.DeviceLockActivity;
import org.prirenia.iimm.chat.ui.me.SecureSettingActivity;

public final class SecureSettingSwitchListener implements SwitchButton.OnCheckedChangeListener {
    public final SecureSettingActivity activity;

    public SecureSettingSwitchListener(SecureSettingActivity secureSettingActivity) {
        this.activity = secureSettingActivity;
    }

    @Override
    public final void onCheckedChanged(SwitchButton switchButton, boolean checked) {
        Objects.requireNonNull(this.activity);
        if (!checked) {
            // Request code 1 is the value the activity's result handling has to match for this
            // launch. The return keeps the enabling steps from running.
            this.activity.startActivityForResult(new Intent(this.activity, DeviceLockActivity.class), 1);
            return;
        }
        this.activity.changePasswordRow.setVisibility(View.VISIBLE);
        this.activity.startActivity(new Intent(this.activity, ChangeDeviceLockPasswordActivity.class));
    }
}
