package app.chat.ui.picker;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's pictures, newest first, read from the MediaStore when it is created.
 */
public class MediaLoader {
    public final List<MediaItem> items = new ArrayList<>();

    public MediaLoader(Context context) {
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                MediaItem item = new MediaItem();
                item.path = cursor.getString(0);
                items.add(item);
            }
        } catch (RuntimeException e) {
            // no access to the store: no pictures
        }
    }
}
