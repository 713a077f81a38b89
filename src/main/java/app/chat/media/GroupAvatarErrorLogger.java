/*
 * Shared AsyncRunner callback that casts the delivered value to Throwable and reports it through
 * ChatUtils.reportErrorWithCause with a group-avatar message.
 */
package app.chat.media;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;

public final class GroupAvatarErrorLogger implements AsyncRunner.ResultCallback {
    public static final GroupAvatarErrorLogger INSTANCE = new GroupAvatarErrorLogger();

    @Override
    public final void apply(Object error) {
        ChatUtils.reportErrorWithCause("加载群头像失败,", (Throwable) error);
    }
}
