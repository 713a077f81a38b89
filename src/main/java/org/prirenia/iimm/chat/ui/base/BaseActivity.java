package org.prirenia.iimm.chat.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.chat.util.ChatUtils;
import app.lock.DeviceLock;
import app.ui.base.ActivityStack;
import app.ui.base.AppSession;

import org.prirenia.iimm.chat.ui.SplashActivity;
import org.prirenia.iimm.chat.ui.lock.DeviceLockActivity;

/**
 * Base of the app's screens: holds the session (coreManager) and sends a screen that needs a
 * login back to the start when there is none.
 */
public class BaseActivity extends AppCompatActivity {
    public boolean loginRequired = true;
    public Context context;
    public String tag;
    public AppSession coreManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        tag = getClass().getSimpleName();
        coreManager = AppSession.getInstance(this);
        AppSession.getSelfStatus(this);
        ActivityStack.getInstance().activities.push(this);
        if (loginRequired) {
            checkLogin();
        }
    }

    /** Without a usable login the screen closes and the app starts over from the splash. */
    public void checkLogin() {
        if (coreManager.user == null) {
            ChatUtils.prepareUser2(this, coreManager);
        }
        if (coreManager.user == null) {
            startActivity(new Intent(this, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        }
    }

    /** With an app lock set and closed, the lock screen asks for the code first. */
    @Override
    protected void onResume() {
        super.onResume();
        if (loginRequired && DeviceLock.locked && DeviceLock.hasPassword() && !(this instanceof DeviceLockActivity)) {
            startActivity(new Intent(this, DeviceLockActivity.class));
        }
    }

    /** The screen's own title row stands in for the action bar. */
    public TitleBar getTitleBar() {
        return new TitleBar();
    }

    public class TitleBar {
        public void setup() {
            ActionBar bar = getSupportActionBar();
            if (bar != null) {
                bar.hide();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            return onHomeAsUp();
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean onHomeAsUp() {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().activities.remove(this);
        super.onDestroy();
    }
}
