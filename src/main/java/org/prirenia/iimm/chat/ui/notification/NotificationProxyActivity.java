/*
 * Handles notification clicks and can open before a session exists. It classifies the stored user
 * state through ChatUtils.prepareUser2 and sends the user to the splash screen when that state
 * calls for it. Otherwise it starts MainActivity and copies any query parameters of the intent's
 * data URI into extras. It then hands the intent and the "userId" extra to two callbacks that
 * AsyncRunner runs in the background.
 */
package org.prirenia.iimm.chat.ui.notification;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;
import app.util.UiUtils;
import im.client.app.core.ui.notification.NotificationIntentCallback;
import im.client.app.core.ui.notification.NotificationUserCallback;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.SplashActivity;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

public class NotificationProxyActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public boolean needSplash;

    public NotificationProxyActivity() {
        // Cleared in the constructor so the base class's login requirement does not apply to this
        // screen.
        loginRequired = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_layout);

        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().hide();
        }

        Intent intent = getIntent();
        ChatUtils.logObject(tag, intent);

        int userStatus = ChatUtils.prepareUser2(this.context, coreManager);
        // Status 1 and any value other than 2, 3 or 5 go to the splash screen. Statuses 2, 3 and 5
        // go on unless the "login_conflict" preference is true.
        if (userStatus == 1) {
            needSplash = true;
        } else if (userStatus == 2 || userStatus == 3 || userStatus == 5) {
            if (UiUtils.getBooleanPref(this, "login_conflict", false))
                needSplash = true;
        } else {
            needSplash = true;
        }

        // Finishing right after starting the splash screen keeps this proxy out of the back stack,
        // and the return skips all intent handling.
        if (needSplash) {
            this.startActivity(new Intent(this.context, SplashActivity.class));
            this.finish();
            return;
        }

        boolean boo = MainActivity.isStarted;

        this.startActivity(new Intent(this, MainActivity.class));

        // Example: a data URI with the query userId=7 adds the extra userId "7", overwriting any
        // extra with that name. A parse error is reported, and the intent is used as it arrived.
        if (null != intent.getData()) {
            try {
                Uri uri = intent.getData();
                for (String name : uri.getQueryParameterNames())
                    intent.putExtra(name, uri.getQueryParameter(name));
            } catch (Exception e) {
                ChatUtils.reportErrorWithCause("通知点击intent.data解析失败", e);
            }
        }

        String userId = intent.getStringExtra("userId");
        intent.getStringExtra("url");

        AsyncRunner.runInBackgroundWithErrorHandler(
                this,
                new NotificationIntentCallback(this, intent),
                new NotificationUserCallback(this, userId));
    }

}
