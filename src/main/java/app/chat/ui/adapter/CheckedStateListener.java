/*
 * Stores a checkbox's new state in the owning adapter's checked-state map, keyed by the row's
 * adapter position.
 */
package app.chat.ui.adapter;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class CheckedStateListener implements CompoundButton.OnCheckedChangeListener {
    public final CheckableListAdapter owner;
    public final BaseViewHolder holder;

    public CheckedStateListener(CheckableListAdapter checkableListAdapter, BaseViewHolder baseViewHolder) {
        this.owner = checkableListAdapter;
        this.holder = baseViewHolder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        RecyclerView.ViewHolder viewHolder = this.holder;
        // The position is read at click time, not at bind time, so it follows the row's current
        // place in the list. Adapter position 10 is never recorded.
        if (viewHolder.getAdapterPosition() != 10) {
            this.owner.getCheckedStates().put(viewHolder.getAdapterPosition(), isChecked);
        }
    }
}
