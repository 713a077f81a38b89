/*
 * Binds Collectiion entries to image tiles, each inflated from item_collection and set to
 * itemWidth. The entry's type chooses one of three looks. "fulla" hides the tile, "manage" shows a
 * fixed icon and reports clicks as type 0, and any other type loads its url with Glide and reports
 * clicks as type 1. Clicks reach the single ItemClickListener along with the bound position, and
 * they are dropped while no listener is set.
 */
package app.emoji.sticker;

import android.content.Context;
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
import org.prirenia.iimm.chat.bean.collection.Collectiion;

public class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the width in pixels applied to every tile on bind; it stays 0 until a caller assigns
     * it.
     */
    public int itemWidth;

    /** Type 0 is the manage tile, type 1 a sticker. */
    public interface ItemClickListener {
        void onItemClick(View view, int position, int type);
    }

    public ItemClickListener listener;
    public Context context;
    public List<Collectiion> collections;

    public CollectionAdapter(Context context, List<Collectiion> collections) {
        this.context = context;
        this.collections = collections;
    }

    @Override
    public int getItemCount() {
        return this.collections.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        CollectionViewHolder myViewHolder = (CollectionViewHolder) holder;
        ViewGroup.LayoutParams layoutParams = myViewHolder.itemView.getLayoutParams();
        layoutParams.width = itemWidth;
        myViewHolder.layout.setLayoutParams(layoutParams);

        final Collectiion collectiion = collections.get(position);
        // getType must not be null, or equals throws NullPointerException, and the comparison is
        // case-sensitive.
        if ((collectiion.getType()).equals("fulla")) {
            // The tile is hidden and its click listener removed, so a recycled holder that used to
            // show a sticker no longer reports clicks.
            myViewHolder.itemView.setVisibility(View.GONE);
            myViewHolder.label.setVisibility(View.GONE);
            myViewHolder.image.setOnClickListener(null);
        } else {
            if ((collectiion.getType()).equals("manage")) {
                myViewHolder.image.setImageResource(R.drawable.ic_mine);
                myViewHolder.label.setVisibility(View.GONE);
                myViewHolder.image.setOnTouchListener(null);
                myViewHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // position is the value captured at bind time, so it can be stale if
                            // items move without this holder being rebound.
                            listener.onItemClick(v, position, 0);
                        }
                    }
                });
            } else {
                // Any type other than fulla or manage is treated as a sticker image loaded from
                // its url.
                Glide.with(context).load(collectiion.getUrl()).into(myViewHolder.image);
                myViewHolder.label.setVisibility(View.GONE);
                myViewHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(v, position, 1);
                        }
                    }
                });

            }
        }

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false gives the root real layout params
        // without attaching it, and onBindViewHolder reads those params.
        View v = LayoutInflater.from(this.context).inflate(R.layout.item_collection, parent, false);
        return new CollectionViewHolder(v);
    }

    public class CollectionViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public ImageView image;
        public TextView label;

        public CollectionViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.item_back_layout);
            image = itemView.findViewById(R.id.image_sticker);
            label = itemView.findViewById(R.id.img_msg);
        }
    }
}
