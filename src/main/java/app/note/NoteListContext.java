package app.note;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import org.prirenia.iimm.chat.ui.note.NoteListActivity;

/**
 * Holds only the note list screen and adds no behaviour of its own.
 */
public final class NoteListContext implements OnLoadMoreListener {
    public final NoteListActivity activity;

    public NoteListContext(NoteListActivity activity) {
        this.activity = activity;
    }

    /** The list scrolled to its end: the next page. */
    @Override
    public void onLoadMore() {
        activity.loadNotes();
    }
}
