package org.prirenia.iimm.chat.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import app.call.callback.ExitClickListener;
import app.call.callback.PrivacyAgreeListener;
import app.chat.util.ChatUtils;
import app.util.LocalDataManager;
import app.util.UiUtils;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.EventJump;
import org.prirenia.iimm.chat.ui.account.LoginActivity;
import org.prirenia.iimm.chat.ui.account.LoginHistoryActivity;
import org.prirenia.iimm.chat.ui.account.WelcomeActivity;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.util.EventBusHelper;

/**
 * The launcher: asks for privacy consent once, starts the SDKs, then routes to the server-id
 * screen, the login or the main screen.
 */
public class SplashActivity extends BaseActivity {
    public Dialog privacyDialog;
    public boolean eventBusRegistered;

    public SplashActivity() {
        this.loginRequired = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getTitleBar().setup();
        if (getSharedPreferences("privacy_policy_prefs", 0).getBoolean("privacy_policy_agreed", false)) {
            MyApplication.instance.initSdks();
            eventBusRegistered = true;
            getLifecycle().addObserver(new EventBusHelper(this));
            startApp();
            return;
        }
        privacyDialog = new Dialog(this);
        privacyDialog.setContentView(R.layout.dialog_privacy_policy);
        privacyDialog.setCancelable(false);
        privacyDialog.findViewById(R.id.tv_agree).setOnClickListener(new PrivacyAgreeListener(this));
        privacyDialog.findViewById(R.id.tv_exit).setOnClickListener(new ExitClickListener(this));
        privacyDialog.show();
    }

    /**
     * No config yet: the server-id screen. A saved login: the main screen, unless the account
     * was taken over elsewhere. Otherwise the login.
     */
    public void startApp() {
        Class<?> next;
        // A new server id (saved by the hidden switch on the login screen) needs its own config.
        if (coreManager.getConfig() == null || !TextUtils.equals(LocalDataManager.getServerId(), UiUtils.getStringPref(this, "server_id_ok"))) {
            next = WelcomeActivity.class;
        } else {
            int status = ChatUtils.prepareUser2(this, coreManager);
            boolean loggedIn = status == 2 || status == 3 || status == 5;
            next = loggedIn && !UiUtils.getBooleanPref(this, "login_conflict", false) ? MainActivity.class
                    : LoginHistoryActivity.lastUser(this) != null ? LoginHistoryActivity.class : LoginActivity.class;
        }
        startActivity(new Intent(this, next));
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(EventJump event) {
        startApp();
    }
}
