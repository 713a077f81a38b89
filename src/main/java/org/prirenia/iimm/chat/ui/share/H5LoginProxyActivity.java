package org.prirenia.iimm.chat.ui.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.Iterator;

import app.util.UiUtils;
import app.chat.util.ChatUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.SplashActivity;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

public class H5LoginProxyActivity extends BaseActivity {

    public H5LoginProxyActivity() {
        loginRequired = false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share_login1);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        Intent intent = getIntent();
        ChatUtils.logObject(tag, intent);
        int prepareResult = ChatUtils.prepareUser2(context, coreManager);

        // Only states 2, 3 and 5 without a login conflict keep the current login
        boolean shouldLogOut = prepareResult == 1 || prepareResult != 2 && prepareResult != 3 && prepareResult != 5 || UiUtils.getBooleanPref(this, "login_conflict", false);
        if (shouldLogOut) {
            startActivity(new Intent(context, SplashActivity.class));
            finish();
            return;
        }

        if (intent.getData() != null) {
            try {
                Uri uri = intent.getData();
                Iterator paramNameIterator = uri.getQueryParameterNames().iterator();

                while (paramNameIterator.hasNext()) {
                    String paramName = (String) paramNameIterator.next();
                    intent.putExtra(paramName, uri.getQueryParameter(paramName));
                }
            } catch (Exception exception) {
                ChatUtils.reportErrorWithCause("H5登录intent.data解析失败", exception);
            }
        }

        String value = intent.getStringExtra("callback");
        Intent nextIntent = new Intent(this, H5LoginActivity.class);
        nextIntent.putExtra("callback", value);
        startActivity(nextIntent);
        finish();
    }
}
