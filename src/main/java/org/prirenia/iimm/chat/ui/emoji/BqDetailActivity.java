/*
 * Shows one sticker pack read from the intent. onCreate parses the "bqContent" JSON into stickers
 * and then attaches an inline RecyclerView adapter. The adapter loads each entry's file URL
 * through Glide and sets its meaning into item_bq_detail cells, laid out by a four-column
 * GridLayoutManager. The adapter reads the stickers field on every bind and count, so the list has
 * to be parsed before the adapter is attached.
 */
package org.prirenia.iimm.chat.ui.emoji;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;

import java.util.List;

import app.emoji.sticker.BqDetailFinishListener;
import app.emoji.sticker.BqDetailItemDecoration;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.ImEmojiStore;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * A shop pack's stickers ("bqContent", their JSON list) with their meanings, four a row.
 */
public class BqDetailActivity extends BaseActivity {
    public List<ImEmojiStore> stickers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bq_detail);
        getTitleBar().setup();
        findViewById(R.id.tv_title_left).setOnClickListener(new BqDetailFinishListener(this));
        // Parsed once and never changed afterwards, so the adapter never needs a notify.
        stickers = JSON.parseArray(getIntent().getStringExtra("bqContent"), ImEmojiStore.class);
        RecyclerView list = findViewById(R.id.bq_list);
        list.setLayoutManager(new GridLayoutManager(this, 4));
        list.addItemDecoration(new BqDetailItemDecoration(this));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // ViewHolder is abstract, hence the empty anonymous subclass. The bind step looks
                // its views up by id each time instead of caching them in the holder.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bq_detail, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                View item = holder.itemView;
                // Glide is bound to this activity's lifecycle, and each bind loads into the
                // recycled cell's image view, replacing what it showed for an earlier position.
                Glide.with(BqDetailActivity.this).load(stickers.get(position).getFileUrl()).into((ImageView) item.findViewById(R.id.image_sticker));
                ((TextView) item.findViewById(R.id.img_msg)).setText(stickers.get(position).getEmoMean());
            }

            @Override
            public int getItemCount() {
                return stickers.size();
            }
        });
    }
}
