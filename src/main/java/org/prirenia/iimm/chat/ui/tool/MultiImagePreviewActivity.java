/*
 * Shows a list of images one per page. A horizontal RecyclerView with a PagerSnapHelper acts as
 * the pager, and each page is a full-screen ImageView filled by Glide. The title "n/total" is set
 * for the start position and again each time a swipe settles. A tap closes the screen. A long
 * press loads the image at full size on a background thread, decodes a QR code from it, and hands
 * the result, or null, to QrCodeResultRunnable on the main thread.
 */
package org.prirenia.iimm.chat.ui.tool;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.zxing.Result;

import java.util.ArrayList;

import app.scan.AlbumLauncher;
import app.web.handlers.QrCodeResultRunnable;

import org.prirenia.iimm.chat.ui.base.ActionBackActivity;

/**
 * Several images full screen, swiped one by one: the "images" extra (URLs or local paths), opened
 * at "position"; the title shows which one of how many. A long press reads the QR code in the
 * image and goes where it leads (ChatUtils.handleQrScan).
 */
public class MultiImagePreviewActivity extends ActionBackActivity {
    /** 1 when the caller lets the preview change its selection ("change_selected"); 0 to view only. */
    public static int previewMode;
    /**
     * Never null after onCreate, because a missing extra becomes an empty list. The adapter and
     * showTitle both rely on that.
     */
    public ArrayList<String> images;
    public RecyclerView pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static, so every new preview overwrites the value for any code that reads it later.
        previewMode = getIntent().getBooleanExtra("change_selected", false) ? 1 : 0;
        images = getIntent().getStringArrayListExtra("images");
        if (images == null) {
            images = new ArrayList<>();
        }
        pager = new RecyclerView(this);
        pager.setBackgroundColor(0xff000000);
        LinearLayoutManager layout = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layout);
        // The snap helper makes each fling settle on a single whole image, giving page-by-page
        // swiping.
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.setAdapter(new ImageAdapter());
        setContentView(pager);
        int position = getIntent().getIntExtra("position", 0);
        pager.scrollToPosition(position);
        // The title is set by hand here because the scroll listener is added afterwards and reacts
        // only to scroll state changes.
        showTitle(position);
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int state) {
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    // Mid-layout this can return -1 when no item is fully visible; showTitle
                    // ignores it. Settling on the third of five images gives 2, shown as "3/5".
                    showTitle(layout.findFirstCompletelyVisibleItemPosition());
                }
            }
        });
    }

    public void showTitle(int position) {
        // Skips a negative position and an empty list, so the title is never written as "0/0".
        if (position >= 0 && !images.isEmpty()) {
            setTitle((position + 1) + "/" + images.size());
        }
    }

    public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return images.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Tapping anywhere on an image closes the preview.
            image.setOnClickListener(v -> finish());
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(image) {
            };
            image.setOnLongClickListener(v -> {
                // The position is read at press time rather than at creation, because holders are
                // reused for other images as the pager scrolls.
                scanQr(images.get(holder.getAdapterPosition()));
                return true;
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Glide takes the string as either a URL or a local path.
            Glide.with(MultiImagePreviewActivity.this).load(images.get(position)).into((ImageView) holder.itemView);
        }
    }

    /** Decodes the image's QR code off the main thread; the result is handled on it. */
    public void scanQr(String image) {
        // Glide's get() blocks until the bitmap is ready, so the decode runs on its own thread
        // rather than the main one.
        new Thread(() -> {
            Result result;
            try {
                result = AlbumLauncher.decodeQr(Glide.with(this).load(image).asBitmap()
                        .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get());
            } catch (Exception e) {
                // Any load or decode failure becomes null, which is still passed on so the
                // runnable can handle the no-code case.
                result = null;
            }
            runOnUiThread(new QrCodeResultRunnable(this, result));
        }).start();
    }
}
