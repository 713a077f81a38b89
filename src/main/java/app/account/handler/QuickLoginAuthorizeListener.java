/*
 * On click, reads appId and callbackUrl from the query of the activity's url and posts them to the
 * configured authorize URL, with the current access token as state; QuickLoginCallback handles the
 * reply.
 */
package app.account.handler;

import android.view.View;

import java.util.HashMap;

import app.net.request.PostRequest;

import org.prirenia.iimm.chat.ui.account.QuickLoginAuthority;
import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

public final class QuickLoginAuthorizeListener implements View.OnClickListener {
    public final QuickLoginAuthority activity;


    public QuickLoginAuthorizeListener(QuickLoginAuthority activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The url is parsed twice, once for each parameter; a parameter that is absent gives null
        // from the HashMap lookup.
        String appId = (String) ((HashMap) WebViewActivity.parseUrlParams(activity.url)).get("appId");
        String callbackUrl = (String) ((HashMap) WebViewActivity.parseUrlParams(activity.url)).get("callbackUrl");
        PostRequest theBuild = new PostRequest();
        theBuild.setUrl(activity.coreManager.getConfig().authorizeUrl);
        theBuild.putParam("appId", appId);
        theBuild.putParam("state", activity.coreManager.selfStatus.accessToken);
        theBuild.putParam("callbackUrl", callbackUrl);
        theBuild.build().execute(new QuickLoginCallback(activity));
    }
}
