/*
 * Tells the server that the current user has gone offline and runs as an AsyncRunner result
 * callback. apply requires a logged-in user and a session selfStatus. When recordLastOnline is
 * set, it first stores the current time in seconds, both in the session and through UserDao. It
 * then posts the access token and user id to the configured offline URL.
 */
package app.chat.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.net.request.PostRequest;
import app.ui.base.AppSession;
import app.ui.base.ResponseCallback;
import app.util.AsyncRunner;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.db.dao.UserDao;

/**
 * 更新在线状态
 */
public final class OnlineStatusUpdater implements AsyncRunner.ResultCallback {

    public final MyApplication app;
    public final boolean recordLastOnline;

    @Override
    public final void apply(Object result) {
        boolean recordLastOnline = this.recordLastOnline;
        Context context = app.getApplicationContext();
        User user = AppSession.getCurrentUser(context);
        // Without a user or a selfStatus, nothing is recorded or sent, because the token comes
        // from selfStatus.
        if (user != null && AppSession.getInstance(context).selfStatus != null) {
            if (recordLastOnline) {
                // Converts to Unix seconds, so 1700000000123 ms becomes 1700000000.
                long now = System.currentTimeMillis() / 1000L;
                AppSession.saveOfflineTime(context, user.getUserId(), now);
                UserDao.getInstance().updateUnLineTime(user.getUserId(), now);
            }
            Map<String, String> params = new HashMap<>();
            params.put("access_token", AppSession.getInstance(context).selfStatus.accessToken);
            params.put("userId", user.getUserId());
            // The result argument of apply is not used, and the response goes to a plain
            // ResponseCallback.
            TextHelper.configureAndBuild(new PostRequest(), AppSession.getConfig(MyApplication.instance).offlineUrl, params)
                .execute(new ResponseCallback());
        }
    }

    public OnlineStatusUpdater(MyApplication app, boolean recordLastOnline) {
        this.app = app;
        this.recordLastOnline = recordLastOnline;
    }
}
