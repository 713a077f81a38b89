/*
 * Submits the edited whitelist. It posts the access token, userId, and all whitelistIds joined by
 * commas under the activity's idsParamKey to privacyListUpdateUrl. WhitelistSaveCallback receives
 * the same list.
 */
package app.chat.ui.listeners;

import app.net.request.PostRequest;
import app.util.text.TextHelper;

import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.prirenia.iimm.chat.ui.me.PrivacyWhitelistActivity;

public class WhitelistSaveClickListener implements View.OnClickListener {
    public final PrivacyWhitelistActivity activity;

    public WhitelistSaveClickListener(PrivacyWhitelistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TextHelper.newBuilderWithString("").append(activity.whitelistIds).toString();
//                            提交
        List<String> ids = activity.whitelistIds;
//                    提交后台
        Map<String, String> scmParams = new HashMap<>();
        scmParams.put("access_token", activity.coreManager.selfStatus.accessToken);
        scmParams.put("userId", activity.userId);
        // Ids ["101","205"] are sent as "101,205", and an empty list is sent as an empty string.
        scmParams.put(activity.idsParamKey, TextUtils.join(",", ids) );

        // ids refers to the activity's own list rather than a copy.
        TextHelper.configureAndBuild(new PostRequest(), activity.coreManager.getConfig().privacyListUpdateUrl, scmParams).execute(new WhitelistSaveCallback(activity, Void.class, ids));
    }
}
