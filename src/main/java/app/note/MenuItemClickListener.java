package app.note;

import d.b.f.x;

import org.prirenia.iimm.chat.ui.note.NoteEditActivity;

/**
 * Carries the editor and the tapped grid position for the delete menu.
 */
public class MenuItemClickListener implements x.a_2 {
    public MenuItemClickListener(NoteEditActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public final NoteEditActivity activity;
    public final int position;
}
