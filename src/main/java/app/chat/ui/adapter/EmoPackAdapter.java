/*
 * Shows emoji packs in a RecyclerView, one row per entry of packs, each with a Glide-loaded
 * thumbnail, a name and an action button. Each bind attaches a new EmoPackActionClickListener
 * holding this adapter and the row position. That listener reads the listener field, which must be
 * a BqManageActivity for the click to act.
 */
package app.chat.ui.adapter;

import android.content.Context;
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

public class EmoPackAdapter extends RecyclerView.Adapter<EmoPackAdapter.EmoPackViewHolder> {

    /**
     * It declares no methods; it only marks the object stored in listener, which click handlers
     * cast to a concrete activity.
     */
    public interface EmoPackActionListener {
    }

    public EmoPackActionListener listener;
    public Context context;
    public List<BqBao> packs;

    public EmoPackAdapter(List<BqBao> packs, Context context) {
        this.packs = packs;
        this.context = context;
    }

    @Override
    public EmoPackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_emo_pack, parent, false);
        return new EmoPackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EmoPackViewHolder holder, int position) {
        BqBao pack = packs.get(position);

        Glide.with(context)
                .load(pack.getEmoPackThumbnailUrl())
                .into(holder.thumbnail);
        holder.name.setText(pack.getEmoPackName());
        // The position is fixed at bind time, so a row that moves without being rebound keeps
        // acting on its old index.
        holder.actionButton.setOnClickListener(new EmoPackActionClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // packs must be non-null; the row count equals its size.
        return packs.size();
    }

    public static class EmoPackViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView name;
        public Button actionButton;

        public EmoPackViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            name = itemView.findViewById(R.id.tv_bq_name);
            actionButton = itemView.findViewById(R.id.btn_action);
        }
    }
}
