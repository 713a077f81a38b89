/*
 * Handles a tap on one filter tile in the filter dialog. It acts only when the dialog has a
 * listener; otherwise the tap changes nothing, not even the selection. It reports the filter type
 * stored at the holder's current adapter position, then moves the selection mark.
 */
package app.video.ui;

import android.view.View;

public final class FilterClickListener implements View.OnClickListener {

    public final FilterPreviewDialog.FilterViewHolder holder;

    public FilterClickListener(FilterPreviewDialog.FilterViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {

        String tag = holder.dialog.tag;

        int i = holder.getAdapterPosition();
        if (null != holder.dialog.listener){
            int filterSelected = holder.dialog.filters.get(holder.getAdapterPosition()).filterType;
            holder.dialog.listener.onFilterSelected(filterSelected);
            // The old index is redrawn before it is overwritten, which hides its check mark; the
            // new index is redrawn afterwards, which shows its mark.
            holder.dialog.adapter.notifyItemChanged(holder.dialog.selectedIndex);
            holder.dialog.selectedIndex = holder.getAdapterPosition();
            holder.dialog.adapter.notifyItemChanged(holder.dialog.selectedIndex);
        }

    }
}
