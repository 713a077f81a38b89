package app.note;

import org.prirenia.iimm.chat.ui.note.NoteListActivity;

/**
 * Holds only the note list screen and adds no behaviour of its own.
 */
public final class NoteListContext {
    public final NoteListActivity activity;

    public NoteListContext(NoteListActivity activity) {
        this.activity = activity;
    }
}
