/*
 * Reports a failed background search, naming the search type that failed by the adapter's
 * empty-hint string.
 */
package app.chat.search;

import app.util.AsyncRunner;

import org.prirenia.iimm.chat.MyApplication;

import app.chat.util.ChatUtils;

public final class SearchErrorHandler implements AsyncRunner.ResultCallback {
    public final BaseSearchAdapter adapter;

    @Override
    public final void apply(final Object result) {
        // The async result is the thrown error; the message wraps the localized type name, such as
        // the contacts label, fetched through the application context.
        Throwable error = (Throwable) result;
        String hint = MyApplication.instance.getString(adapter.getEmptyHintRes());
        ChatUtils.reportErrorWithCause("搜索<" + hint + ">失败", error);
    }

    public SearchErrorHandler(BaseSearchAdapter adapter) {
        this.adapter = adapter;
    }
}
