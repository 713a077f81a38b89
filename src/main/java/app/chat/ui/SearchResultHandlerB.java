/*
 * Completion callback that ignores its argument and refreshes the FilePickerDialog by passing its
 * mediaMap to updateItems.
 */
package app.chat.ui;

import app.util.AsyncRunner;

public final class SearchResultHandlerB implements AsyncRunner.ResultCallback {

    public final FilePickerDialog owner;

    public SearchResultHandlerB(FilePickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void apply(final Object non) {
        java.util.Map adapter = owner.mediaMap;
        owner.updateItems(adapter);
    }
}
