/*
 * Entry point for content shared from other apps, usable without login. It first checks the user
 * state and sends the user to SplashActivity when a redirect is needed. Otherwise it forwards the
 * same intent to the share screen that fits its content, then finishes itself.
 */
package org.prirenia.iimm.chat.ui.systemshare;

import android.content.Intent;
import android.os.Bundle;

import app.chat.util.ChatUtils;
import app.util.ToastUtils;
import app.util.UiUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.SplashActivity;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

public class ShareLifeCircleProxyActivity extends BaseActivity {

    public boolean shouldRedirect;

    public ShareLifeCircleProxyActivity() {
        // Set in the constructor so it is already false when BaseActivity's onCreate runs.
        this.loginRequired = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Result 1 and any value other than 2, 3 or 5 always redirect; 2, 3 and 5 redirect only
        // when the stored login_conflict flag is true.
        switch (ChatUtils.prepareUser2(context, coreManager)) {
            case 1:
                shouldRedirect = true;
                break;
            case 2:
            case 3:
            case 5:
                if (UiUtils.getBooleanPref(this, "login_conflict", false)) {
                    shouldRedirect = true;
                }
                break;
            default:
                shouldRedirect = true;
        }

        if (shouldRedirect) {
            startActivity(new Intent(context, SplashActivity.class));
            finish();
            return;
        }

        Intent intent = getIntent();
        ChatUtils.logObject("LogUtils", intent);
        // The checks run in order, so image and video shares are handled before the general stream
        // check, and only shares that are none of these reach ShareFileActivity. The intent itself
        // is reused with a new target class, so its extras reach the share screen unchanged.
        if (ChatUtils.isImageIntent(intent)) {
            intent.setClass(this, ShareShuoshuoActivity.class);
            startActivity(intent);
        } else if (ChatUtils.isVideoIntent(intent)) {
            intent.setClass(this, ShareVideoActivity.class);
            startActivity(intent);
        } else if (ChatUtils.hasStreamUri(intent)) {

            intent.setClass(this, ShareFileActivity.class);
            startActivity(intent);
        } else if (ChatUtils.isTextIntent(intent)) {

            intent.setClass(this, ShareShuoshuoActivity.class);
            startActivity(intent);
        } else {
            ToastUtils.showShortResToastAgain(R.string.share_activity_failed_share);
        }

        // The activity finishes on every path, including the failure toast, so it never stays on
        // the back stack.
        finish();
    }
}
