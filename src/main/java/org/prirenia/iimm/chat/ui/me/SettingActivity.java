/*
 * Wires each settings row to its action. Plain rows open their screen through open(); the cache,
 * history, update and broadcast rows run work of their own. Clearing the cache and clearing the
 * history each show a progress dialog, then move the work off the main thread. The update and VIP
 * checks post the user's access token and pass the reply to callback classes, which get this
 * activity and can call its public methods such as showUpdateDialog and clearLoginState.
 */
package org.prirenia.iimm.chat.ui.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.chat.media.ProgressDialogs;
import app.chat.ui.SimpleConfirmDialog;
import app.chat.ui.listeners.ClearChatHistoryCallback;
import app.chat.ui.listeners.SettingCloseListener;
import app.chat.ui.listeners.SettingDialogClickListener;
import app.chat.ui.listeners.SettingVipCheckCallback;
import app.chat.ui.listeners.VersionCheckCallback;
import app.net.request.PostRequest;
import app.prefs.LoginUserPrefs;
import app.util.AsyncRunner;
import app.util.ToastUtils;
import app.util.UiUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.bean.VersionInfo;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * The settings: language, skin, font size, clearing the cache and all chat history, the update
 * check, the log, about, the server config, the VIP broadcast, and log out (SettingDialogClickListener asks first).
 */
public class SettingActivity extends BaseActivity {
    public String loginUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting2);
        getTitleBar().setup();
        // Without a logged-in user the screen stays up with none of its rows wired.
        if (coreManager.user == null) {
            return;
        }
        loginUserId = coreManager.user.getUserId();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.sec_setting);
        findViewById(R.id.tv_title_left).setOnClickListener(new SettingCloseListener(this));
        findViewById(R.id.exit_btn).setOnClickListener(new SettingDialogClickListener(this));
        open(R.id.privacy_rl, PrivacySettingActivity.class);
        open(R.id.switch_language, SwitchLanguage.class);
        open(R.id.skin_rl, SkinStore.class);
        open(R.id.font_size_rl, FontSizeActivity.class);
        open(R.id.log_rl, LogActivity.class);
        open(R.id.about_us_rl, AboutActivity.class);
        open(R.id.set_config_rl, SetConfigActivity.class);
        findViewById(R.id.clear_cache_rl).setOnClickListener(v -> clearCache());
        findViewById(R.id.chat_history_empty).setOnClickListener(v -> {
            SimpleConfirmDialog dialog = new SimpleConfirmDialog(this);
            // Runs only when the user confirms; ClearChatHistoryCallback then does the clearing
            // off the main thread through AsyncRunner.
            dialog.setContent(getString(R.string.me_clear_history_ask), () -> {
                ProgressDialogs.show(this);
                AsyncRunner.runInBackground(this, new ClearChatHistoryCallback(this));
            });
            dialog.show();
        });
        findViewById(R.id.check_update_rl).setOnClickListener(v -> {
            Map<String, String> params = new HashMap<>();
            params.put("access_token", coreManager.selfStatus.accessToken);
            ProgressDialogs.show(this);
            new PostRequest().setUrl(coreManager.getConfig().versionUrl).addParams(params).build()
                    .execute(new VersionCheckCallback(this, VersionInfo.class));
        });
        // the broadcast is for VIPs: the user's own record says whether the picker opens
        findViewById(R.id.send_group_rl).setOnClickListener(v -> {
            Map<String, String> params = new HashMap<>();
            params.put("access_token", coreManager.selfStatus.accessToken);
            new PostRequest().setUrl(coreManager.getConfig().userGetUrl).addParams(params).build()
                    .execute(new SettingVipCheckCallback(this, User.class));
        });
    }

    /**
     * Starts the given screen, with no extras, each time the row with rowId is tapped.
     */
    public void open(int rowId, Class<?> screen) {
        findViewById(rowId).setOnClickListener(v -> startActivity(new Intent(this, screen)));
    }

    /** Empties the image cache and the cache directory, off the main thread. */
    public void clearCache() {
        // Glide clears its memory cache on the main thread and its disk cache on a background
        // thread, which is why the two calls run on different threads.
        Glide.get(this).clearMemory();
        ProgressDialogs.show(this);
        new Thread(() -> {
            Glide.get(this).clearDiskCache();
            deleteContents(getCacheDir());
            // The dialog and the toast must be handled on the main thread, so the end of the work
            // posts back to it.
            runOnUiThread(() -> {
                ProgressDialogs.dismiss();
                ToastUtils.showShortResToastAgain(R.string.option_success);
            });
        }).start();
    }

    /**
     * Deletes everything under dir but keeps dir itself. Each subdirectory is emptied first
     * because File.delete fails on a directory that still has entries, and failed deletes are
     * ignored. listFiles returns null when dir is not a readable directory, and then nothing is
     * deleted.
     */
    public static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteContents(f);
                }
                f.delete();
            }
        }
    }

    /** A newer version: offers its download. */
    public void showUpdateDialog(VersionInfo info) {
        // The positive button opens the APK download address with ACTION_VIEW, so whichever app
        // handles that address does the download.
        new AlertDialog.Builder(this).setTitle(R.string.me_new_version)
                .setMessage(getString(R.string.me_new_version_tip, info.getVersionName()))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.me_update, (d, w) -> startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(info.getApkLoadUrl()))))
                .show();
    }

    /** Forgets who was logged in, so that the next start asks for a login. */
    public static void clearLoginState(SettingActivity activity) {
        // commit writes synchronously, so the removal is saved before this method returns; the
        // login_conflict flag is reset along with it.
        LoginUserPrefs.getInstance(activity).prefs.edit().remove("user_id").commit();
        UiUtils.saveBoolean(activity, "login_conflict", false);
    }
}
