/*
 * Shows eight cover thumbnails built from one format template and reports the URL of the chosen
 * cover to a CoverListener. setCoverBackground stores the template, loads one image per slot with
 * Glide, and reports cover 1 as the default. onClick maps each thumbnail id to its number and
 * formats the same template with it.
 */
package org.prirenia.iimm.chat.ui.xrce;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import org.prirenia.iimm.chat.R;

/**
 * 视频封面选择
 */
public class Xcoverbar extends FrameLayout implements View.OnClickListener {
    /**
     * May be null, in which case choices are not reported.
     */
    public CoverListener listener;
    /**
     * A format string taking one integer, for example a URL ending in "%d.jpg". It must be set
     * through setCoverBackground before any click, because onClick formats it.
     */
    public String coverUrlTemplate;

    /**
     * Its first eight children must be ImageViews, since setCoverBackground casts them by index.
     */
    public LinearLayout coverContainer;

    public Xcoverbar(Context context) {
        this(context, null);
    }

    public Xcoverbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Xcoverbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_cover, this);
        coverContainer = findViewById(R.id.trill_cover_list);
        findViewById(R.id.trill_cover_1).setOnClickListener(this);
        findViewById(R.id.trill_cover_2).setOnClickListener(this);
        findViewById(R.id.trill_cover_3).setOnClickListener(this);
        findViewById(R.id.trill_cover_4).setOnClickListener(this);
        findViewById(R.id.trill_cover_5).setOnClickListener(this);
        findViewById(R.id.trill_cover_6).setOnClickListener(this);
        findViewById(R.id.trill_cover_7).setOnClickListener(this);
        findViewById(R.id.trill_cover_8).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Thumbnails 2 to 8 map to their own number. The default branch covers trill_cover_1
            // and any other id, giving number 1.
            case R.id.trill_cover_2:
                String cover = String.format(coverUrlTemplate, 2);
                if (listener != null) {
                    listener.onCoverSelected(cover);
                }
                break;

            case R.id.trill_cover_3:
                cover = String.format(coverUrlTemplate, 3);
                if (listener != null) {
                    listener.onCoverSelected(cover);
                }
                break;

            case R.id.trill_cover_4:
                cover = String.format(coverUrlTemplate, 4);
                if (listener != null) {
                    listener.onCoverSelected(cover);
                }
                break;

            case R.id.trill_cover_5:
                cover = String.format(coverUrlTemplate, 5);
                if (listener != null) {
                    listener.onCoverSelected(cover);
                }
                break;

            case R.id.trill_cover_6:
                cover = String.format(coverUrlTemplate, 6);
                if (listener != null) {
                    listener.onCoverSelected(cover);
                }
                break;

            case R.id.trill_cover_7:
                cover = String.format(coverUrlTemplate, 7);
                if (listener != null) {
                    listener.onCoverSelected(cover);
                }
                break;

            case R.id.trill_cover_8:
                cover = String.format(coverUrlTemplate, 8);
                if (listener != null) {
                    listener.onCoverSelected(cover);
                }
                break;

            default:
                cover = String.format(coverUrlTemplate, 1);
                if (listener != null) {
                    listener.onCoverSelected(cover);
                }
                break;

        }
    }

    public void setCoverBackground(String coverTemplate) {
        this.coverUrlTemplate = coverTemplate;

        for (int i = 0; i < 8; i++) {
            // Child i shows cover i + 1, so child 0 gets the template formatted with 1.
            String cover = String.format(coverTemplate, i + 1);
            ImageView imageView = (ImageView) coverContainer.getChildAt(i);
            Glide.with(getContext()).load(cover).into(imageView);
        }

        // Reports cover 1 as the default choice right after the thumbnails load.
        String cover = String.format(coverUrlTemplate, 1);
        if (listener != null) {
            listener.onCoverSelected(cover);
        }
    }

    public interface CoverListener {
        void onCoverSelected(String cover);

        void onCoverPreview(String cover);

        void cancel();
    }
}
