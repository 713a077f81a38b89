/*
 * Stateless error step, shared through INSTANCE, that casts its argument to Throwable and reports
 * it as a nearby-avatar failure.
 */
package app.nearby;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;

/**
 * 错误
 */
public final class ShowAvatarErrorCallback implements AsyncRunner.ResultCallback {
    public static final ShowAvatarErrorCallback INSTANCE = new ShowAvatarErrorCallback();

    @Override
    public final void apply(Object arg) {
        Throwable e = (Throwable) arg;
        ChatUtils.reportErrorWithCause("设置附近人头像失败", e);
    }
}
