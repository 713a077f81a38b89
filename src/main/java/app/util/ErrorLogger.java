/*
 * Default AsyncRunner error handler: it casts the value to Throwable and reports it through
 * ChatUtils.reportErrorWithCause with a fixed message prefix.
 */
package app.util;

import java.util.concurrent.ExecutorService;

import app.chat.util.ChatUtils;

public final class ErrorLogger implements AsyncRunner.ResultCallback {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public final void apply(Object error) {
        Throwable throwable = (Throwable) error;
        ExecutorService executor = AsyncRunner.executor;
        ChatUtils.reportErrorWithCause("异步操作崩溃，", throwable);
    }
}
