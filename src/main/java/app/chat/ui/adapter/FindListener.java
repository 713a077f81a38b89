/*
 * A long press on a circle row copies that row's content text through the owner adapter's
 * copyText.
 */
package app.chat.ui.adapter;

import android.view.View;

public final class FindListener implements View.OnLongClickListener {
    public final CircleAdapter owner;
    public final CircleAdapter.CircleRowHolder holder;

    public FindListener(CircleAdapter owner, CircleAdapter.CircleRowHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        owner.copyText(holder.contentText.getText().toString());
        // Returning true consumes the long press, so the view does not also treat it as a click.
        return true;
    }
}
