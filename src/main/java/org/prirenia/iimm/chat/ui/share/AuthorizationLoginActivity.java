package org.prirenia.iimm.chat.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import app.chat.media.AvatarLoader;
import app.chat.media.ProgressDialogs;
import app.net.request.PostRequest;
import app.share.ui.AuthStartCallback;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.LoginBean;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * A third-party app's login with the user's account ("extra_share_content", a LoginBean; the
 * "callbackUrl" and "type" extras): on consent the app's check (server), then authInterface,
 * authCode and authInfo run in turn (AuthStartCallback ...), and the user's info goes back to the
 * app as the broadcast android.intent.action.SK_Authorization.
 */
public class AuthorizationLoginActivity extends BaseActivity implements View.OnClickListener {
    public String appId;
    public String appSecret;
    public String type;
    public String callbackUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginBean loginBean = JSON.parseObject(getIntent().getStringExtra("extra_share_content"), LoginBean.class);
        if (loginBean == null) {
            finish();
            return;
        }
        appId = loginBean.getAppId();
        appSecret = loginBean.getAppSecret();
        callbackUrl = getIntent().getStringExtra("callbackUrl");
        type = getIntent().hasExtra("type") ? getIntent().getStringExtra("type") : "1";
        setContentView(R.layout.activity_authorized_login);
        getSupportActionBar().hide();
        TextView title = findViewById(R.id.titleTextLeft);
        title.setText(R.string.login_app_authorized);
        AvatarLoader.getInstance().displayImage(loginBean.getAppIcon(), (ImageView) findViewById(R.id.appIcon));
        ((TextView) findViewById(R.id.appName)).setText(loginBean.getAppName());
        findViewById(R.id.nextButton).setOnClickListener(this);
    }

    /** Consent: the app's check starts the chain. */
    @Override
    public void onClick(View v) {
        ProgressDialogs.show(this);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("appId", appId);
        params.put("type", type);
        new PostRequest().setUrl(coreManager.getConfig().serverUrl).addParams(params).build()
                .execute(new AuthStartCallback(this, Void.class));
    }

    /** The end of the chain: the user's info (JSON) goes to the app, or the reason it failed is shown. */
    public void onAuthResult(String userInfo, String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShortToast(message);
        }
        if (userInfo == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.SK_Authorization");
        intent.putExtra("extra_authorization_result", userInfo);
        sendBroadcast(intent);
        finish();
    }
}
