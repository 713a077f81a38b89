package org.prirenia.iimm.chat.ui.tool;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Several images full screen, swiped one by one: the "images" extra (URLs or local paths), opened
 * at "position"; the title shows which one of how many.
 */
public class MultiImagePreviewActivity extends BaseActivity {
    public ArrayList<String> images;
    public RecyclerView pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setup();
        images = getIntent().getStringArrayListExtra("images");
        if (images == null) {
            images = new ArrayList<>();
        }
        pager = new RecyclerView(this);
        pager.setBackgroundColor(0xff000000);
        LinearLayoutManager layout = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layout);
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.setAdapter(new ImageAdapter());
        setContentView(pager);
        int position = getIntent().getIntExtra("position", 0);
        pager.scrollToPosition(position);
        showTitle(position);
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int state) {
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    showTitle(layout.findFirstCompletelyVisibleItemPosition());
                }
            }
        });
    }

    public void showTitle(int position) {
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
            image.setOnClickListener(v -> finish());
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Glide.with(MultiImagePreviewActivity.this).load(images.get(position)).into((ImageView) holder.itemView);
        }
    }
}
