package org.prirenia.iimm.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.qrcode.ScannerActivity;

import app.call.callback.MainTabChangeListener;
import app.call.callback.PushInitErrorHandler;
import app.call.callback.PushInitHandler;
import app.call.callback.UploadingFileResetHandler;
import app.util.AsyncRunner;
import app.chat.util.ChatUtils;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * The main screen: the tab bar (chats, contacts, discover, the configured web tab, me) over one
 * fragment container.
 */
public class MainActivity extends BaseActivity {
    public static boolean isStarted;
    public static boolean isRunning;
    /** Set when a setting (the skin) restarts the main screen. */
    public static boolean isRestarting;
    /** Debug builds log more; read by the join callbacks. */
    public static boolean isDebug;

    public Handler handler = new Handler();
    public RadioGroup tabGroup;
    public RadioButton imageTabButton;
    public TextView messageBadge;
    public TextView contactsBadge;
    public int checkedTabId;
    public int currentTabId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_main);
        getTitleBar().setup();
        isStarted = true;
        messageBadge = findViewById(R.id.main_tab_one_tv);
        contactsBadge = findViewById(R.id.main_tab_two_tv);
        imageTabButton = findViewById(R.id.rb_tab_web);
        boolean hasWebTab = coreManager.getConfig() != null && coreManager.getConfig().tabBarConfig != null
                && !TextUtils.isEmpty(coreManager.getConfig().tabBarConfig.getTabBarLinkUrl());
        imageTabButton.setVisibility(hasWebTab ? View.VISIBLE : View.GONE);
        if (hasWebTab && !TextUtils.isEmpty(coreManager.getConfig().tabBarConfig.getTabBarName())) {
            imageTabButton.setText(coreManager.getConfig().tabBarConfig.getTabBarName());
        }
        tabGroup = findViewById(R.id.main_rg);
        tabGroup.setOnCheckedChangeListener(new MainTabChangeListener(this));
        tabGroup.check(R.id.rb_tab_1);
        // logged in: the IM push channel opens
        if (MyApplication.instance.serviceManager != null) {
            MyApplication.instance.serviceManager.start();
        }
        // the push service takes the user as its alias
        AsyncRunner.runInBackgroundWithErrorHandler(this, PushInitErrorHandler.INSTANCE, new PushInitHandler(this));
        // an upload that the last run left unfinished fails its message, which can then be sent again
        AsyncRunner.runInBackground(this, new UploadingFileResetHandler(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;
        refreshTab();
    }

    @Override
    protected void onPause() {
        isRunning = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        isStarted = false;
        super.onDestroy();
    }

    /** The QR scanner's answer (started by ScanPermissionCallback) goes to what the code names. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x378 && resultCode == RESULT_OK && data != null) {
            ChatUtils.handleQrScan(this, data.getStringExtra(ScannerActivity.RESULT_TEXT));
        }
    }

    /** Back leaves the app in the background instead of closing the main screen. */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    /** The web tab's icon goes back to the default when another tab is chosen. */
    public void resetTabIcon() {
        imageTabButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_web, 0, 0);
    }

    /** Shows the number of unread messages on the chats tab. */
    public void refreshTab() {
        int unread = FriendDao.getInstance().getMsgUnReadNumTotal(coreManager.getUserId());
        showBadge(messageBadge, unread);
    }

    /** Shows the number of new friend requests on the contacts tab. */
    public void setUnreadCount(int count) {
        showBadge(contactsBadge, count);
    }

    public void showBadge(TextView badge, int count) {
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
    }
}
