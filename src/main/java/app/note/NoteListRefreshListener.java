/*
 * Restarts note loading from page zero when the user pulls to refresh, so the following load
 * fetches the first page again.
 */
package app.note;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.prirenia.iimm.chat.ui.note.NoteListActivity;

public final class NoteListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final NoteListActivity activity;

    public NoteListRefreshListener(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        this.activity.pageIndex = 0;
        this.activity.loadNotes();
    }
}
