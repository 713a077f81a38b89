package im.client.app.core.ui.notification;

import android.content.Intent;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;

import org.prirenia.iimm.chat.ui.notification.NotificationProxyActivity;

/**
 * The notification's conversation could not be opened: the error is reported with the tapped
 * intent, and the proxy closes over the main screen.
 */
public class NotificationIntentCallback implements AsyncRunner.ResultCallback<Throwable> {
    public final NotificationProxyActivity activity;
    public final Intent intent;

    public NotificationIntentCallback(NotificationProxyActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void apply(Throwable error) {
        ChatUtils.reportErrorWithCause("通知点击处理失败: " + intent, error);
        AsyncRunner.runOnMainThread(activity, NotificationProxyActivity::finish);
    }
}
