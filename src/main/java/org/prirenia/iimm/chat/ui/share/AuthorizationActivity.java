package org.prirenia.iimm.chat.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import app.chat.media.AvatarLoader;
import app.share.ui.AuthorizationCloseListener;
import app.share.ui.AuthorizationSubmitListener;
import app.share.ui.ShareFlags;
import app.util.UiUtils;
import app.chat.util.ChatUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.LoginBean;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

public class AuthorizationActivity extends BaseActivity {

    public static final int ZERO = 0;

    public String shareContent;
    public boolean shouldRedirect;
    public LoginBean loginBean;

    public AuthorizationActivity() {
        loginRequired = false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_authorized_login);
        ShareFlags.loginFlag = true;

        Intent intent = getIntent();
        shareContent = intent.getStringExtra("extra_share_content");
        if (TextUtils.isEmpty(shareContent)) {
            shareContent = ShareFlags.cachedToken;
        } else {
            ShareFlags.cachedToken = shareContent;
        }

        try {
            loginBean = JSON.parseObject(shareContent, LoginBean.class);
        } catch (Exception e) {
            loginBean = null;
        }
        int prepareResult = ChatUtils.prepareUser2(context, coreManager);
        // Only states 2, 3 and 5 without a login conflict keep the current login
        switch (prepareResult) {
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
                break;
        }

        if (shouldRedirect) {
            startActivity(new Intent(context, ShareLoginActivity.class));
            finish();
            return;
        }

        if (loginBean == null) {
            finish();
            return;
        }

        getSupportActionBar().hide();

        findViewById(R.id.backLayout).setVisibility(View.GONE);

        TextView titleText = findViewById(R.id.titleTextLeft);
        titleText.setText(getString(R.string.login_app_authorized));
        titleText.setOnClickListener(new AuthorizationCloseListener(this));

        ImageView appIcon = findViewById(R.id.appIcon);
        AvatarLoader.getInstance().displayImage(loginBean.getAppIcon(), appIcon);

        TextView appName = findViewById(R.id.appName);
        appName.setText(loginBean.getAppName());

        findViewById(R.id.nextButton).setOnClickListener(new AuthorizationSubmitListener(this));
    }
}
