/*
 * Completion callback that ignores its argument and refreshes the FilePickerDialog by passing its
 * apkDir map to updateItems.
 */
package app.chat.ui;

import app.util.AsyncRunner;

public final class SearchResultHandlerC implements AsyncRunner.ResultCallback {

    public final FilePickerDialog owner;

    public SearchResultHandlerC(FilePickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void apply(final Object non) {
        java.util.Map adapter = owner.apkDir;
        owner.updateItems(adapter);
    }
}
