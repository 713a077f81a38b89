/*
 * Click handler that runs the action Runnable of its RunnableActionItem, read when the click
 * happens.
 */
package app.chat.ui;

import android.view.View;

public final class RunnableClickListener implements View.OnClickListener {

    public final RunnableActionItem target;

    public RunnableClickListener(RunnableActionItem target) {
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        target.action.run();
    }
}
