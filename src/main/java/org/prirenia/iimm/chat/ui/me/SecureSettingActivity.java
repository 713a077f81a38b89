/*
 * Shows security settings: a device lock switch with its password row, an auto-lock switch, rows
 * that server config shows or hides, and whether security questions are set. Lock state comes from
 * DeviceLock and is read again in onResume and after a RESULT_OK with request code 1, which clears
 * the stored password. Question state comes from a user fetch in loadSecurityQuestions, run in
 * onCreate and again whenever a SecurityQuestion event is posted on EventBus. The fetch sets
 * hasQuestions and questions, and these decide what tapping the status text opens.
 */
package org.prirenia.iimm.chat.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.suke.widget.SwitchButton;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.chat.ui.listeners.AutoLockSwitchListener;
import app.chat.ui.listeners.SecureSettingCloseListener;
import app.chat.ui.listeners.SecureSettingSwitchListener;
import app.lock.DeviceLock;
import app.util.ToastUtils;
import app.util.UiUtils;
import app.chat.ui.DebouncedClickListener;
import app.chat.ui.PasswordVerifyDialog;
import app.net.request.PostRequest;
import app.net.callback.JsonCallback;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.QuestionsBean;
import org.prirenia.iimm.chat.bean.SecurityQuestion;
import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.ui.lock.ChangeDeviceLockPasswordActivity;

/**
 *  安全设置
 */
public class SecureSettingActivity extends BaseActivity implements View.OnClickListener {

    public SwitchButton deviceLockSwitch;
    public SwitchButton autoLockSwitch;
    public View lockPasswordRow;
    public View changePasswordRow;
    public RelativeLayout phoneRow, emailRow;
    public TextView securityQuestionText;
    /**
     * The fetch clears and refills this list instead of replacing it, so a list already handed to
     * a dialog or to SecurityQuestionActivity remains the object this activity updates.
     */
    public List<QuestionsBean> questions = new ArrayList<>();
    /**
     * Stays false until a fetch reports at least one question.
     */
    public boolean hasQuestions;

    /**
     * Any posted SecurityQuestion event starts a new fetch; the message content is not read. It is
     * delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(SecurityQuestion message) {
        loadSecurityQuestions();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK with request code 1 clears the device lock password and refreshes. Other
        // OK results are ignored and never reach super, while non-OK results go to super.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                DeviceLock.clearPassword();
                refreshLockState();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * Fetches the current user with the access token and sets the question status from the
     * returned questions. An error or a non-success code leaves the text and the fields unchanged.
     */
    public final void loadSecurityQuestions() {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        new PostRequest().setUrl(coreManager.getConfig().userGetUrl)
                .addParams(params).build().execute(new JsonCallback<User>(User.class) {
            @Override public void onError(Call call, Exception e) {}
            @Override public void onResponse(ObjectResult<User> result) {
                if (result.getResultCode() == Result.CODE_SUCCESS) {
                    if (result.getData() != null) {
                        // With at least one question, the text shows that questions are set and
                        // the list is refilled; with zero, the text shows not set and the list is
                        // emptied.
                        if (result.getData().getQuestions().size() > 0) {
                            securityQuestionText.setText(getString(R.string.secure_setting_set));
                            questions.clear();
                            questions.addAll(result.getData().getQuestions());
                            hasQuestions = true;
                        } else {
                            securityQuestionText.setText(getString(R.string.secure_setting_security_not_set));
                            questions.clear();
                            hasQuestions = false;
                        }
                    }
                }
            }
        });
    }

    public static final int DEFAULT_CODE = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secure_setting);
        getSupportActionBar().hide();
        // 返回按钮
        findViewById(R.id.back_container).setOnClickListener(new SecureSettingCloseListener(this));
        TextView titleView = findViewById(R.id.action_bar_title);
        titleView.setText(R.string.key_secure_setting);
        // 设备锁开关
        deviceLockSwitch = findViewById(R.id.device_lock_switch);
        // 自动锁定开关
        autoLockSwitch = findViewById(R.id.auto_lock_switch);
        lockPasswordRow = findViewById(R.id.device_lock_password_row);
        emailRow = findViewById(R.id.email_row); // 绑定邮箱
        phoneRow = findViewById(R.id.phone_row); // 绑定手机号
        changePasswordRow = findViewById(R.id.change_device_lock_password);
        // 安全问题状态
        securityQuestionText = findViewById(R.id.security_question_status);
        securityQuestionText.setOnClickListener(this);
        // deviceLockMode 1 shows change_payment_password and wires its click, which only shows an
        // unavailable toast. Any other value hides it.
        if (coreManager.getConfig().deviceLockMode == 1) {
            findViewById(R.id.change_payment_password).setOnClickListener(this);
            findViewById(R.id.change_payment_password).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.change_payment_password).setVisibility(View.GONE);
        }
        // secondaryAuthEnabled only toggles whether email_auth is visible; no listener is attached
        // to it here.
        if (coreManager.getConfig().secondaryAuthEnabled) {
            findViewById(R.id.email_auth).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.email_auth).setVisibility(View.GONE);
        }
        // 邮箱和手机号绑定
        emailRow.setOnClickListener(this);
        phoneRow.setOnClickListener(this);
        // 设备锁开关
        deviceLockSwitch.setOnCheckedChangeListener(new SecureSettingSwitchListener(this));
        // 修改设备锁密码
        changePasswordRow.setOnClickListener(new DebouncedClickListener() {
            @Override public void onSafeClick(View v) {
                startActivity(new Intent(SecureSettingActivity.this, ChangeDeviceLockPasswordActivity.class));
            }
        });
        // 自动锁定开关
        autoLockSwitch.setChecked(DeviceLock.isAutoLockEnabled());
        // The shared AutoLockSwitchListener.instance is attached after the initial setChecked, so
        // setting the starting state does not pass through it.
        autoLockSwitch.setOnCheckedChangeListener(AutoLockSwitchListener.instance);
        // 加载安全问题
        loadSecurityQuestions();
        // 注册 EventBus
        EventBus.getDefault().register(this);
    }
    /**
     * Lock state is read again every time the screen returns to the foreground, for example after
     * ChangeDeviceLockPasswordActivity closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshLockState();
    }
    @Override
    public void onDestroy() {
        // Matches the register call at the end of onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Override
    public void onClick(View v) {
        // A click is handled only when UiUtils.isRapidClick returns true for this view.
        if (!UiUtils.isRapidClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.change_payment_password:
                ToastUtils.showShortResToastAgain(R.string.feature_unavailable);
                break;
            case R.id.phone_row:    // 手机号绑定
                ToastUtils.showShortToast("该功能暂不可用");
                break;
            case R.id.email_row: // 邮箱绑定
                ToastUtils.showShortToast("该功能暂不可用");
                break;
            case R.id.security_question_status: // 安全问题设置:
                // When questions are on record, the password dialog receives the current list.
                // Otherwise SecurityQuestionActivity starts with 2 and the list, which may be
                // empty.
                if (hasQuestions) {
                    new PasswordVerifyDialog(this, questions).show();
                } else {
                    SecurityQuestionActivity.start(this, 2, questions);
                }
                break;
        }
    }


    /** 刷新设备锁状态 */
    public final void refreshLockState() {
        // The switch and password row follow whether DeviceLock holds a password: checked and
        // visible when it does, unchecked and hidden when it does not.
        boolean locked = DeviceLock.hasPassword();
        deviceLockSwitch.setChecked(locked);
        if (locked) {
            lockPasswordRow.setVisibility(View.VISIBLE);
        } else {
            lockPasswordRow.setVisibility(View.GONE);
        }
        // The auto-lock switch is also read from DeviceLock, so changes made elsewhere show when
        // the screen returns.
        boolean autoLock = DeviceLock.isAutoLockEnabled();
        autoLockSwitch.setChecked(autoLock);
    }
}
