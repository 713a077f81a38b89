/*
 * Completion callback that ignores its argument and refreshes the FilePickerDialog by passing its
 * imageResults map to updateItems.
 */
package app.chat.ui;

import app.util.AsyncRunner;

public final class SearchResultHandlerA implements AsyncRunner.ResultCallback {

    public final FilePickerDialog owner;

    public SearchResultHandlerA(FilePickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void apply(final Object non) {
        java.util.Map adapter = owner.imageResults;
        owner.updateItems(adapter);
    }
}
