/*
 * Shared singleton callback that reports a failed push initialization, casting its argument to
 * Throwable and passing it with a fixed message.
 */
package app.call.callback;

import app.util.AsyncRunner;

import app.chat.util.ChatUtils;

public final class PushInitErrorHandler implements AsyncRunner.ResultCallback {
    public static final PushInitErrorHandler INSTANCE = new PushInitErrorHandler();

    @Override
    public final void apply(Object obj) {
        ChatUtils.reportErrorWithCause("初始化推送失败", (Throwable) obj);
    }
}
