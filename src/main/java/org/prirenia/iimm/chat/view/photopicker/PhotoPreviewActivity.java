/*
 * Takes a list of picture paths and a start index from the starting intent, and loads one picture
 * at a time into a single ImageView with Glide. The shared `current` index moves forward on each
 * tap and wraps past the end. The done button returns every path in list order, each as its own
 * item.
 */
package org.prirenia.iimm.chat.view.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.chat.ui.picker.PreviewData;

import org.prirenia.iimm.chat.R;

/**
 * Shows the picked pictures one at a time (a tap shows the next); 完成 answers them, unedited, as
 * JSON under "preview_result".
 */
public class PhotoPreviewActivity extends Activity {
    public List<String> photos;
    public int current;
    public ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_preview);
        photos = getIntent().getStringArrayListExtra("extra_photos");
        current = getIntent().getIntExtra("extra_current_item", 0);
        imageView = findViewById(R.id.photo_preview_image);
        // Each tap asks for the next index and leaves the wrap to `show`; with 3 photos and
        // `current` 2, show(3) turns into 3 % 3 = 0, which is the first picture again.
        imageView.setOnClickListener(v -> show(current + 1));
        show(current);
        TextView done = findViewById(R.id.photo_preview_done);
        done.setOnClickListener(v -> {
            List<PreviewData.Item> items = new ArrayList<>();
            for (String path : photos) {
                PreviewData.Item item = new PreviewData.Item();
                item.path = path;
                items.add(item);
            }
            // Only `path` is set on each item, so the JSON holds one entry per path in the order
            // the paths arrived.
            setResult(RESULT_OK, new Intent().putExtra("preview_result", JSON.toJSONString(items)));
            finish();
        });
    }

    public void show(int index) {
        // The list needs at least one path, because the index is reduced by its size; this also
        // folds a start index that is too large back into range, so 5 with 3 photos shows index 2.
        current = index % photos.size();
        Glide.with(this).load(photos.get(current)).into(imageView);
    }
}
