/*
 * On each apply call from the async runner, hands the picker dialog's cachedItems back to its
 * updateItems method, whatever owner object is passed in.
 */
package app.chat.ui;

import app.util.AsyncRunner;

public final class ApplyCallback implements AsyncRunner.ResultCallback {
    public final FilePickerDialog popup;

    @Override
    public final void apply(Object owner) {
        this.popup.updateItems(this.popup.cachedItems);
    }

    public ApplyCallback(FilePickerDialog popup) {
        this.popup = popup;
    }
}
