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

import org.prirenia.iimm.chat.bean.BqBao;

/**
 * Lists emoji packs. Each row's button either shows the pack as downloaded or starts a download.
 */
public class EmojiShopAdapter extends RecyclerView.Adapter {

    public List<BqBao> emojis;
    public Context context;
    public EmojiShopCallback listener;

    public EmojiShopAdapter(List<BqBao> list, Context ctx) {
        this.emojis = list;
        this.context = ctx;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return emojis == null ? 0 : emojis.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EmojiViewHolder eh = (EmojiViewHolder) holder;
        BqBao bq = emojis.get(position);
        Glide.with(context).load(bq.getEmoPackThumbnailUrl()).into(eh.thumbnail);
        // The name is blank whenever the pack id is null, even if a name is set. A null profile
        // shows as "".
        eh.nameText.setText(bq.getEmoPackId() == null ? "" : bq.getEmoPackName());
        eh.profileText.setText(bq.getEmoPackProfile() != null ? bq.getEmoPackProfile() : "");
        // With a download status of 1 the button is styled as done and made unclickable. A
        // listener from an earlier bind of this recycled holder stays attached, but
        // setClickable(false) keeps it from firing.
        if (bq.getEmoDownStatus() == 1) {
            Drawable dDrawable = context.getResources().getDrawable(2131230960);
            eh.actionButton.setBackground(dDrawable);
            eh.actionButton.setTextColor(context.getResources().getColor(2131099731));
            eh.actionButton.setText(context.getResources().getString(2131821147));
            eh.actionButton.setClickable(false);
        } else {
            // Clickability is restored because a recycled holder, or an earlier download click,
            // may have turned it off.
            eh.actionButton.setClickable(true);
            eh.actionButton.setText(context.getResources().getString(2131820614));
            Drawable drawable = context.getResources().getDrawable(2131230959);
            eh.actionButton.setBackground(drawable);
            eh.actionButton.setTextColor(context.getResources().getColor(2131099730));
            // The listener is rebuilt so it carries the current position.
            eh.actionButton.setOnClickListener(new EmojiDownloadClickListener(this, position));
        }
        // A tap on the row is handled apart from a tap on the button.
        eh.itemView.setOnClickListener(new EmoShopItemClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, not the stored one.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(2131493247,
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
            thumbnail = view.findViewById(2131296543);
            nameText = view.findViewById(2131298598);
            actionButton = view.findViewById(2131296479);
            profileText = view.findViewById(2131298623);
        }
    }

    /**
     * 商店操作回调
     */
    public interface EmojiShopCallback {
    }
}
