/*
 * Reacts to taps in the note editor's media grid. A tap either opens the photo and video picker,
 * whose picks come back to the activity under request code 256, or offers to delete the tapped
 * item through MenuItemClickListener.
 */
package app.note;

import android.view.View;
import android.widget.AdapterView;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import com.huantansheng.easyphotos.EasyPhotos;

import androidx.appcompat.widget.PopupMenu;

import java.util.ArrayList;

import org.prirenia.iimm.chat.ui.note.NoteEditActivity;

public final class NoteEditItemClickListener implements AdapterView.OnItemClickListener {
    public final NoteEditActivity activity;

    public NoteEditItemClickListener(NoteEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        int type = this.activity.imageAdapter.getItemViewType(position);
        // Item type 1 opens the album picker, any other item offers a delete menu
        if (type == 1) {
            // Creates the shared engine only once; the second null check inside the lock stops two
            // threads that both saw null from each making one.
            if (GlideImageLoader.instance == null) {
                synchronized (GlideImageLoader.class) {
                    if (GlideImageLoader.instance == null) {
                        GlideImageLoader.instance = new GlideImageLoader();
                    }

                }
            }
            AlbumBuilder builder = EasyPhotos.createAlbum(this.activity, false, false, GlideImageLoader.instance)
                    .setFileProviderAuthority(this.activity.getPackageName() + ".fileprovider");
            // Caps the picker at nine media in all: with 4 images already online, at most 5 more
            // can be picked.
            int maxCount = 9 - this.activity.onlineImages.size();
            builder.setCount(maxCount).setVideo(true);
            ArrayList<Photo> selected = this.activity.selectedPhotos;
            // The current selection is handed to the picker, so earlier picks show as chosen and
            // count toward the cap.
            builder.setSelectedPhotos(selected);

            builder.start(256);
        } else {
            // The popup has a single item, so MenuItemClickListener needs no item check; the
            // position captured here is the cell it removes.
            PopupMenu menu = new PopupMenu(view.getContext(), view);
            menu.getMenu().add("删除");
            menu.setOnMenuItemClickListener(new MenuItemClickListener(this.activity, position));
            menu.show();
        }
    }
}
