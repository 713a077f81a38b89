package org.prirenia.iimm.chat.ui.account;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.account.handler.QuickLoginAuthorizeListener;
import app.account.handler.QuickLoginBackListener;
import app.share.ui.ShareFlags;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Another app asks to log in with this account. The request url (with appId and callbackUrl) comes
 * as the "url" extra, or as the intent's data when the app is opened by a link. Authorize sends
 * it to the server and opens the callback url with the code it returns.
 */
public class QuickLoginAuthority extends BaseActivity {
    public String url;
    /** The request kept through a login: the first download opens this screen again after it. */
    public static String pendingUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String requested = getIntent().getStringExtra("url");
        Uri data = getIntent().getData();
        if (TextUtils.isEmpty(requested) && data != null) {
            requested = data.toString();
        }
        if (!TextUtils.isEmpty(requested)) {
            pendingUrl = requested;
            ShareFlags.isQuickLogin = true;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorization_login);
        getTitleBar().setup();
        url = pendingUrl;
        if (coreManager.user != null) {
            ShareFlags.isQuickLogin = false;
        }
        findViewById(R.id.tv_back).setOnClickListener(new QuickLoginBackListener(this));
        findViewById(R.id.btn_authorize).setOnClickListener(new QuickLoginAuthorizeListener(this));
    }
}
