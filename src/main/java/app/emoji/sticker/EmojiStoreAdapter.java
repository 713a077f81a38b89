/*
 * Binds sticker store entries to tiles of width itemWidth. An entry with an empty thumbnail url is
 * hidden; otherwise its thumbnail is loaded with Glide and its meaning is shown as a label. A tap
 * does not read this adapter's own list. It reaches the owning EmojiShopFragment through the
 * EmojiPanelAdapterListener stored in listener, works out the entry's index in that fragment's
 * full emojiList from its current page, and sends that sticker through the fragment's
 * FaceListCallback.
 */
package app.emoji.sticker;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.ImEmojiStore;
import org.prirenia.iimm.chat.view.ChatFaceView;

public class EmojiStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int itemWidth;

    /**
     * This interface has no methods, and clicks only work when the instance is an
     * EmojiPanelAdapterListener.
     */
    public interface EmojiClickListener {
    }

    public EmojiClickListener listener;
    public Context context;
    public List<ImEmojiStore> emojis;

    public EmojiStoreAdapter(Context context, List<ImEmojiStore> emojis) {
        this.context = context;
        this.emojis = emojis;
    }

    @Override
    public int getItemCount() {
        return this.emojis.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        EmojiViewHolder myViewHolder = (EmojiViewHolder) holder;
        ViewGroup.LayoutParams layoutParams = myViewHolder.itemView.getLayoutParams();
        layoutParams.width = itemWidth;
        myViewHolder.layout.setLayoutParams(layoutParams);
        // TextUtils.isEmpty is true for both null and empty urls, so both kinds of entry are
        // hidden and their listeners cleared.
        if (TextUtils.isEmpty(emojis.get(position).getThumbnailUrl())) {
            myViewHolder.itemView.setVisibility(View.GONE);
            myViewHolder.itemView.setOnTouchListener(null);
            myViewHolder.image.setOnClickListener(null);
        } else {
            Glide.with(context).load(emojis.get(position).getThumbnailUrl()).into(myViewHolder.image);
            myViewHolder.label.setText(emojis.get(position).getEmoMean());
            myViewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // listener must be an EmojiPanelAdapterListener, or the cast throws on click.
                        EmojiShopFragment page = ((EmojiPanelAdapterListener) listener).fragment;
                        // each page shows two rows of four stickers
                        int index = page.currentPage * 2 * 4 + position;
                        ChatFaceView.FaceListCallback sendListener = page.listener;
                        if (sendListener != null) {
                            // The pack id comes from the fragment's bqBao, while the meaning, file
                            // url and thumbnail come from the emojiList entry at the computed
                            // index.
                            sendListener.onStickerSend(false, page.bqBao.getEmoPackId(), page.emojiList.get(index).getEmoMean(),
                                    page.emojiList.get(index).getFileUrl(), page.emojiList.get(index).getThumbnailUrl());
                        }
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This uses the same item_collection layout as CollectionAdapter, so the holder looks up
        // the same view ids.
        View v = LayoutInflater.from(this.context).inflate(R.layout.item_collection,parent,false);
        return new EmojiViewHolder(v);
    }

    public class EmojiViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public ImageView image;
        public TextView label;

        public EmojiViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.item_back_layout);
            image = itemView.findViewById(R.id.image_sticker);
            label = itemView.findViewById(R.id.img_msg);
        }
    }
}
