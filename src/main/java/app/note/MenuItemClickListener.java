/*
 * Removes one image from the note being edited when the popup's only item is chosen, using the
 * grid position captured when the popup was opened.
 */
package app.note;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import org.prirenia.iimm.chat.ui.note.NoteEditActivity;

public class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public MenuItemClickListener(NoteEditActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public final NoteEditActivity activity;
    public final int position;

    /** "删除": the image at the tapped cell leaves the note (online images come first). */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Later positions are shifted down into selectedPhotos: with 3 online images, position 4
        // removes selectedPhotos[1].
        if (position < activity.onlineImages.size()) {
            activity.onlineImages.remove(position);
        } else {
            activity.selectedPhotos.remove(position - activity.onlineImages.size());
        }
        // The grid has to be refreshed after either list shrinks, or it would still show the
        // removed cell.
        activity.imageAdapter.notifyDataSetChanged();
        return true;
    }
}
