package app.chat.ui.adapter;

import android.view.View;

/**
 * Long-press on the content text copies whatever text it shows now. Returning true consumes the
 * event.
 */
public final class FindListener implements View.OnLongClickListener {
    public final CircleFragment owner;
    public final CircleFragment.CircleRowHolder holder;

    public FindListener(CircleFragment owner, CircleFragment.CircleRowHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        owner.copyText(holder.contentText.getText().toString());
        return true;
    }
}
