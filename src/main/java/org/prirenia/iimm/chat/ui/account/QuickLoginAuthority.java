package org.prirenia.iimm.chat.ui.account;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.account.handler.QuickLoginAuthorizeListener;
import app.account.handler.QuickLoginBackListener;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Another app asks to log in with this account. The request url (with appId and callbackUrl) comes
 * as the "url" extra, or as the intent's data when the app is opened by a link. Authorize sends
 * it to the server and opens the callback url with the code it returns.
 */
public class QuickLoginAuthority extends BaseActivity {
    public String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorization_login);
        getTitleBar().setup();
        url = getIntent().getStringExtra("url");
        Uri data = getIntent().getData();
        if (TextUtils.isEmpty(url) && data != null) {
            url = data.toString();
        }
        findViewById(R.id.tv_back).setOnClickListener(new QuickLoginBackListener(this));
        findViewById(R.id.btn_authorize).setOnClickListener(new QuickLoginAuthorizeListener(this));
    }
}
