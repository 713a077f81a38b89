package org.prirenia.iimm.chat.ui.xrce;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

/**
 * 视频封面选择
 */
public class Xcoverbar extends FrameLayout implements View.OnClickListener {
    public CoverListener listener;
    public String coverUrlTemplate;

    public LinearLayout coverContainer;

    public Xcoverbar(Context context) {
        this(context, null);
    }

    public Xcoverbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Xcoverbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, 2131493524, this);
        coverContainer = findViewById(2131297469);
        findViewById(2131296749).setOnClickListener(this);
        findViewById(2131296750).setOnClickListener(this);
        findViewById(2131296751).setOnClickListener(this);
        findViewById(2131296752).setOnClickListener(this);
        findViewById(2131296753).setOnClickListener(this);
        findViewById(2131296754).setOnClickListener(this);
        findViewById(2131296755).setOnClickListener(this);
        findViewById(2131296756).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131296750:
                String cover = String.format(coverUrlTemplate, 2);
                if (listener != null) {
                    listener.onCoverSelected(cover);
                }
                break;

            case 2131296751:
                cover = String.format(coverUrlTemplate, 3);
                if (listener != null) {
                    listener.onCoverSelected(cover);
                }
                break;

            case 2131296752:
                cover = String.format(coverUrlTemplate, 4);
                if (listener != null) {
                    listener.onCoverSelected(cover);
                }
                break;

            case 2131296753:
                cover = String.format(coverUrlTemplate, 5);
                if (listener != null) {
                    listener.onCoverSelected(cover);
                }
                break;

            case 2131296754:
                cover = String.format(coverUrlTemplate, 6);
                if (listener != null) {
                    listener.onCoverSelected(cover);
                }
                break;

            case 2131296755:
                cover = String.format(coverUrlTemplate, 7);
                if (listener != null) {
                    listener.onCoverSelected(cover);
                }
                break;

            case 2131296756:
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
            String cover = String.format(coverTemplate, i + 1);
            ImageView imageView = (ImageView) coverContainer.getChildAt(i);
            Glide.with(getContext()).load(cover).into(imageView);
        }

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
