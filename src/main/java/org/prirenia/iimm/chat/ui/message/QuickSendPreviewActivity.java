package org.prirenia.iimm.chat.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.chat.callbacks.BackPressClickListener;
import app.chat.callbacks.ImageEditClickListener;
import app.chat.callbacks.ImageSendClickListener;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * A screenshot just taken, before it goes into the chat ("image" extra, its path): edit it in the
 * image editor, or send it (the chat gets the shown image's path back as "image").
 */
public class QuickSendPreviewActivity extends BaseActivity {
    /** The image shown and sent: the screenshot, or its edited copy. */
    public String imagePath;
    /** Where the editor writes the edited copy. */
    public String outputPath;
    public ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_send_preview);
        getTitleBar().setup();
        imagePath = getIntent().getStringExtra("image");
        imageView = findViewById(R.id.quick_send_image);
        findViewById(R.id.iv_title_left).setOnClickListener(new BackPressClickListener(this));
        findViewById(R.id.quick_send_edit).setOnClickListener(new ImageEditClickListener(this));
        findViewById(R.id.quick_send_send).setOnClickListener(new ImageSendClickListener(this));
        Glide.with(this).load(imagePath).into(imageView);
    }

    /** The editor's answer: the edited copy is shown and sent instead. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            imagePath = outputPath;
            Glide.with(this).load(imagePath).into(imageView);
        }
    }
}
