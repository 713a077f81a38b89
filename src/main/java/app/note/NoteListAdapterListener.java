/*
 * Gives the note adapter's click listeners a way back to the list activity: they cast the
 * adapter's listener to this type and read its activity.
 */
package app.note;

import org.prirenia.iimm.chat.ui.note.NoteListActivity;

public class NoteListAdapterListener implements NoteAdapter.NoteAdapterListener {

    public NoteListAdapterListener(NoteListActivity activity) {
        this.activity = activity;
    }

    public final NoteListActivity activity;
}
