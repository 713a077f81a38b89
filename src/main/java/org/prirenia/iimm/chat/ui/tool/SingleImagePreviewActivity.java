package org.prirenia.iimm.chat.ui.tool;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * One image full screen, from the "image_uri" extra (a URL or a local path); a tap closes it.
 */
public class SingleImagePreviewActivity extends BaseActivity {
    public ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setup();
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(0xff000000);
        setContentView(imageView);
        imageView.setOnClickListener(v -> finish());
        Glide.with(this).load(getIntent().getStringExtra("image_uri")).into(imageView);
    }
}
