/*
 * A RecyclerView adapter that shows an emoji list as square image cells, each a quarter of the
 * screen wide. The cell size is computed once in the constructor. Each bind forces it onto the
 * item view and loads the emoji's file URL into the cell image through Glide. Views are inflated
 * from a single layout, and the holder caches the ImageView.
 */
package app.chat.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.ImEmojiStore;

import app.util.UiUtils;

public class EmojiGridAdapter extends RecyclerView.Adapter {
    /**
     * Side length in pixels of every cell. Integer division truncates, so a 1080 px screen gives
     * 270 and a 1081 px screen also gives 270.
     */
    public int itemSize;
    public Context context;
    /**
     * Held by reference, so the list passed in must not change without the adapter being notified.
     */
    public List<ImEmojiStore> emojis;

    public EmojiGridAdapter(List<ImEmojiStore> emojis, Context context) {
        this.emojis = emojis;
        this.context = context;
        itemSize = (UiUtils.getScreenWidth(context)) / 4;
    }

    @Override
    public int getItemCount() {
        return emojis.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every holder coming from onCreateViewHolder below, which only ever
        // builds EmojiViewHolder.
        EmojiViewHolder emojiViewHolder = (EmojiViewHolder) holder;
        ViewGroup.LayoutParams params = emojiViewHolder.itemView.getLayoutParams();
        // Width and height are reset on every bind, so a recycled view always ends up as the same
        // square whatever the layout declared.
        params.width = itemSize;
        params.height = itemSize;
        emojiViewHolder.itemView.setLayoutParams(params);
        Glide.with(context).load(emojis.get(position).getFileUrl()).into(emojiViewHolder.image);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the inflated root layout params from
        // the parent type without adding it yet. RecyclerView attaches it itself.
        View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_item_input_message_emoji, viewGroup, false);
        return new EmojiViewHolder(root);
    }

    public static class EmojiViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
        }
    }
}
