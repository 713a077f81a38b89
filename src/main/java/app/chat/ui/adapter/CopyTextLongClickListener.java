/*
 * Copies the text shown in a circle row's content view to the adapter's copy handler on long
 * press.
 */
package app.chat.ui.adapter;

import android.view.View;

public final class CopyTextLongClickListener implements View.OnLongClickListener {
    public final CircleAdapter owner;
    public final CircleAdapter.CircleRowHolder holder;

    public CopyTextLongClickListener(CircleAdapter owner, CircleAdapter.CircleRowHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        this.owner.copyText(this.holder.contentText.getText().toString());
        // Returning true consumes the long press, so Android does not also fire a click on the
        // same touch.
        return true;
    }
}
