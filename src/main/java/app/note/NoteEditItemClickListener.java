package app.note;

import android.view.View;
import android.widget.AdapterView;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.setting.Setting;

import app.photo.AlbumLauncher;

import d.b.f.x;

import java.util.ArrayList;

import org.prirenia.iimm.chat.ui.note.NoteEditActivity;

public final class NoteEditItemClickListener implements AdapterView.OnItemClickListener {
    public final NoteEditActivity activity;

    public NoteEditItemClickListener(NoteEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        NoteEditActivity noteActivity = this.activity;
        int type = noteActivity.imageAdapter.getItemViewType(position);
        // Item type 1 opens the album picker, any other item offers a delete menu
        if (type == 1) {
            // The shared loader is created once, under the class lock, before the picker needs it.
            if (GlideImageLoader.instance == null) {
                synchronized (GlideImageLoader.class) {
                    if (GlideImageLoader.instance == null) {
                        GlideImageLoader.instance = new GlideImageLoader();
                    }

                }
            }
            AlbumBuilder builder = AlbumLauncher.open(noteActivity, false, false, GlideImageLoader.instance);
            Setting.k = noteActivity.getPackageName() + ".fileprovider";
            // Online and new images share a nine-image limit. With 3 online images, at most 6 can
            // be picked.
            int maxCount = 9 - noteActivity.onlineImages.size();
            int count = Setting.a;
            Setting.d = maxCount;

            Setting.o = false;
            Setting.s = false;
            Setting.r = true;
            Setting.t = 30000;
            ArrayList<Photo> selected = noteActivity.selectedPhotos;
            // These picker settings are static and outlive each launch, so the old selection is
            // cleared before being seeded with the photos already chosen for this note.
            Setting.h.clear();

            if (!selected.isEmpty()) {
                Setting.h.addAll(selected);
                Setting.j = selected.get(0).l;
            }

            builder.a(256);
        } else {
            x menu = new x(view.getContext(), view);
            menu.a.add("删除");
            // The listener receives the tapped position so the menu action refers to that item.
            menu.d = new MenuItemClickListener(noteActivity, position);

            if (!menu.c.f()) {
                throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
            }
        }
    }
}
