/*
 * Reports a failed group save with its cause, then shows the data-save-failed toast through the
 * main-thread runner.
 */
package app.account.handler;

import app.util.AsyncRunner;
import app.chat.util.ChatUtils;

public final class SaveGroupErrorCallback implements AsyncRunner.ResultCallback {
    public final DataDownloadCallback holder;

    public SaveGroupErrorCallback(DataDownloadCallback callback) {
        this.holder = callback;
    }

    @Override
    public final void apply(Object targetObj) {
        // The argument is the failure itself and is cast to Throwable for the report.
        ChatUtils.reportErrorWithCause("保存群组失败，", (Throwable) targetObj);
        AsyncRunner.runOnMainThread(this.holder.activity,
                ShowDataDownloadErrorCallback.INSTANCE);
    }
}
