/*
 * Sends a group sign request to GROUP_SIGN_URL carrying the access token, room jid and the user's
 * nickname, and hands the reply to GroupSignCallback. The activity's signing flag is set before
 * the request is built, so this listener starts at most one request until something else clears
 * it.
 */
package app.chat.room.listeners;

import android.view.View;

import java.util.HashMap;

import org.prirenia.iimm.chat.ui.message.multi.GroupSignActivity;

import app.chat.core.AppConstants;
import app.net.request.HttpRequestBuilder;

public final class GroupSignSubmitListener implements View.OnClickListener {
    public final GroupSignActivity activity;

    public GroupSignSubmitListener(GroupSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // While signing is true, every tap is ignored.
        if (!activity.signing) {
            activity.signing = true;
            HashMap<String, String> param = new HashMap<>();
            param.put("access_token", activity.coreManager.selfStatus.accessToken);
            param.put("roomJid", activity.roomJid);
            param.put("nickName", activity.coreManager.user.getNickName());
            HttpRequestBuilder builder = new HttpRequestBuilder();
            builder.addParams(param);
            builder.setUrl(AppConstants.GROUP_SIGN_URL);
            builder.build().execute(new GroupSignCallback(activity, String.class));
        }
    }
}
