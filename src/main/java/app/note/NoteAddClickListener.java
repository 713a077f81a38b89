/*
 * Opens the note editor with no note attached, for a new note. Request code 1638 tells this result
 * apart from the 1365 used when an existing note is opened.
 */
package app.note;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.ui.note.NoteEditActivity;
import org.prirenia.iimm.chat.ui.note.NoteListActivity;

public final class NoteAddClickListener implements View.OnClickListener {
    public final NoteListActivity activity;

    public NoteAddClickListener(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        Intent intent = new Intent(this.activity, NoteEditActivity.class);
        this.activity.startActivityForResult(intent, 1638);
    }
}
