package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for EasyPhotos' album screen: it lets the system's document picker choose the images
 * (and videos), copies each into the cache so that it has a path, and answers with the Photo list
 * under EasyPhotos.RESULT_PHOTOS, after the photos that were already selected, up to "count".
 */
public class EasyPhotosActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra("count", 1) > 1);
        if (getIntent().getBooleanExtra("video", false)) {
            pick.setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        startActivityForResult(pick, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<Photo> photos = getIntent().getParcelableArrayListExtra("selected");
        if (photos == null) {
            photos = new ArrayList<>();
        }
        int count = getIntent().getIntExtra("count", 1);
        for (Uri uri : uris) {
            if (photos.size() >= count) {
                break;
            }
            try {
                // An item that cannot be read or copied is skipped without notice. No other pick
                // takes its place, so fewer photos than "count" can come back.
                photos.add(copy(uri));
            } catch (Exception e) {
                // an unreadable item is left out
            }
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos));
        finish();
    }

    public Photo copy(Uri uri) throws Exception {
        String name = uri.getLastPathSegment();
        try (Cursor c = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null) {
                name = c.getString(0);
            }
        } catch (Exception ignored) {
        }
        String type = getContentResolver().getType(uri);
        if (type == null) {
            type = name.toLowerCase().matches(".*\\.(mp4|3gp|mov)$") ? "video/mp4" : "image/jpeg";
        }
        // Each pick is copied into a fresh folder under the app cache, named from the system
        // clock, so that Photo carries a real file path and size. The EasyPhotos library returns
        // media-store items without copying them.
        File dir = new File(getCacheDir(), "easyphotos/" + System.nanoTime());
        dir.mkdirs();
        File file = new File(dir, new File(name).getName());
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return new Photo(new File(name).getName(), uri, file.getAbsolutePath(), type, file.length());
    }
}
