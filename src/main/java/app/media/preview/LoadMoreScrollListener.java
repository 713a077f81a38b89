/*
 * Drives paged loading for SelectMusicDialog: on each scroll state change it checks whether the
 * list has reached its end and, if so, requests the next page, using the dialog's loading flag and
 * a remembered item count so the same page isn't requested twice.
 */
package app.media.preview;

import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public int visibleCount;
    public int itemCount;
    public int firstVisible;
    public int lastItemCount = 0;
    public final SelectMusicDialog dialog;

    public LoadMoreScrollListener(SelectMusicDialog selectMusicDialog) {
        this.dialog = selectMusicDialog;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (this.dialog.hasMore) {
            this.visibleCount = recyclerView.getChildCount();
            this.itemCount = this.dialog.layoutManager.getItemCount();
            this.firstVisible = this.dialog.layoutManager.findFirstVisibleItemPosition();
            // A pending load counts as finished once the layout holds more items than at the last
            // request.
            if (this.dialog.loading && this.itemCount > this.lastItemCount) {
                this.dialog.loading = false;
                this.lastItemCount = this.itemCount;
            }
            // Example: 40 items, 8 children and first visible 32 give 40 - 8 = 32 <= 32, so page
            // is advanced and loaded.
            if (!this.dialog.loading && this.itemCount - this.visibleCount <= this.firstVisible) {
                int nextPage = this.dialog.page + 1;
                this.dialog.page = nextPage;
                this.dialog.loadPage(nextPage, "");
                this.dialog.loading = true;
                this.lastItemCount = this.itemCount;
            }
        }
    }

}
