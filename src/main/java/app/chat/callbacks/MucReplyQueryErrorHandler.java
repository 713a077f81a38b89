/*
 * Group-chat error callback for a message lookup. It treats its argument as the Throwable that
 * occurred and reports it through ChatUtils.reportErrorWithCause, using a fixed text followed by
 * the held message's object id in angle brackets.
 */
package app.chat.callbacks;

import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;
import app.util.text.TextHelper;

public final class MucReplyQueryErrorHandler implements AsyncRunner.ResultCallback {
    public final ChatMessage message;

    public MucReplyQueryErrorHandler(ChatMessage message) {
        this.message = message;
    }

    @Override
    public final void apply(Object result) {
        Throwable throwable = (Throwable) result;
        String tag = MucChatActivity.TAG;
        String msg = TextHelper.newBuilderWithString("查询被回复的消息出错<")
                .append(this.message.getObjectId())
                .append(">")
                .toString();
        ChatUtils.reportErrorWithCause(msg, throwable);
    }
}
