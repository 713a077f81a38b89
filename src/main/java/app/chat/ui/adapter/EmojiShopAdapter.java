/*
 * Lists sticker packs in a RecyclerView, one item_bq_shop row per pack, with a thumbnail, name,
 * profile and action button. Binding picks the button's look from the pack's download status and
 * attaches the download and row-click listeners with the row position. Both listeners read back
 * through this adapter's listener field, so it must be set before taps arrive.
 */
package app.chat.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.BqBao;

/**
 * The raw adapter type means every holder is cast to EmojiViewHolder when bound.
 */
public class EmojiShopAdapter extends RecyclerView.Adapter {

    /**
     * The backing list may be null, which getItemCount treats as zero rows.
     */
    public List<BqBao> emojis;
    public Context context;
    /**
     * This is set by the host; EmojiDownloadClickListener casts it to BqShopActivity.
     */
    public EmojiShopCallback listener;

    public EmojiShopAdapter(List<BqBao> list, Context ctx) {
        this.emojis = list;
        this.context = ctx;
    }

    @Override
    public int getItemCount() {
        return emojis == null ? 0 : emojis.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EmojiViewHolder eh = (EmojiViewHolder) holder;
        BqBao bq = emojis.get(position);
        Glide.with(context).load(bq.getEmoPackThumbnailUrl()).into(eh.thumbnail);
        // The name is shown only when the pack id is non-null, and a missing profile shows as
        // blank.
        eh.nameText.setText(bq.getEmoPackId() == null ? "" : bq.getEmoPackName());
        eh.profileText.setText(bq.getEmoPackProfile() != null ? bq.getEmoPackProfile() : "");
        // Status 1 gives the downloaded style and an inert button; every other status gives the
        // download style and a click listener.
        if (bq.getEmoDownStatus() == 1) {
            Drawable dDrawable = context.getResources().getDrawable(R.drawable.bg_bq_downloaded);
            eh.actionButton.setBackground(dDrawable);
            eh.actionButton.setTextColor(context.getResources().getColor(R.color.text_bq_downloaded));
            eh.actionButton.setText(context.getResources().getString(R.string.bq_downloaded));
            // A recycled button may still hold a download listener from an earlier bind; turning
            // clickable off keeps taps from reaching it.
            eh.actionButton.setClickable(false);
        } else {
            // Clickable is turned back on because a recycled holder may have been disabled by a
            // downloaded row or by a tap that started a download.
            eh.actionButton.setClickable(true);
            eh.actionButton.setText(context.getResources().getString(R.string.action_download));
            Drawable drawable = context.getResources().getDrawable(R.drawable.bg_bq_download);
            eh.actionButton.setBackground(drawable);
            eh.actionButton.setTextColor(context.getResources().getColor(R.color.text_bq_download));
            eh.actionButton.setOnClickListener(new EmojiDownloadClickListener(this, position));
        }
        // The whole row gets its own listener, separate from the button's.
        eh.itemView.setOnClickListener(new EmoShopItemClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bq_shop,
                parent, false);
        return new EmojiViewHolder(itemView);
    }

    public static class EmojiViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView nameText;
        public Button actionButton;
        public TextView profileText;

        public EmojiViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.iv_bq_thumbnail);
            nameText = view.findViewById(R.id.tv_bq_name);
            actionButton = view.findViewById(R.id.btn_bq_action);
            profileText = view.findViewById(R.id.tv_bq_profile);
        }
    }

    /**
     * 商店操作回调
     */
    public interface EmojiShopCallback {
    }
}
