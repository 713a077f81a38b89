/*
 * Closes the note list screen when the bound view is tapped, by finishing the activity it was
 * built with.
 */
package app.note;

import android.view.View;

import org.prirenia.iimm.chat.ui.note.NoteListActivity;

public class BackClickListener implements View.OnClickListener {
    public final NoteListActivity activity;

    public BackClickListener(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
