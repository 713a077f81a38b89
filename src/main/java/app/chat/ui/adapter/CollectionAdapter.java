/*
 * Binds a grid of collected items. Each row loads its thumbnail from the item's url with Glide. In
 * selectable mode a check icon shows each item's isSelect state, and taps on the icon and the
 * thumbnail go to listeners that capture the row position. Outside selectable mode the check icon
 * is hidden and not clickable.
 */
package app.chat.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.collection.Collectiion;

public class CollectionAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<Collectiion> items;
    public CollectionActionListener listener;
    /**
     * Starts true, so new adapters bind rows with check icons until this is cleared.
     */
    public boolean selectable = true;
    public List<Collectiion> selected = new ArrayList<>();

    public static class CollectionViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkBox;
        public ImageView thumbnail;

        public CollectionViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.iv_custom_bq);
            this.checkBox = itemView.findViewById(R.id.iv_custom_bq_check);
        }
    }

    /**
     * Has no methods. CollectionItemClickListener casts whatever is stored here to
     * CustomBqManageActivity.
     */
    public interface CollectionActionListener {
    }

    public CollectionAdapter(List<Collectiion> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CollectionViewHolder collectionVH = (CollectionViewHolder) holder;
        Collectiion item = this.items.get(position);
        Glide.with(this.context).load(item.getUrl()).into(collectionVH.thumbnail);
        // The icon reflects the item's own isSelect flag, so changing the flag needs a rebind
        // before the icon shows it.
        if (this.selectable) {
            collectionVH.checkBox.setVisibility(View.VISIBLE);
            if (item.isSelect()) {
                collectionVH.checkBox.setImageResource(R.mipmap.ic_bq_checked);
            } else {
                collectionVH.checkBox.setImageResource(R.mipmap.ic_bq_unchecked);
            }
            // Both listeners capture the position at bind time rather than reading it when tapped.
            collectionVH.checkBox.setOnClickListener(new SearchWatcher(this, position));
            collectionVH.thumbnail.setOnClickListener(new CollectionItemClickListener(this, position));
            return;
        }
        // The listener is cleared as well as the view hidden, because a recycled holder may still
        // carry one from selectable mode.
        collectionVH.checkBox.setOnClickListener(null);
        collectionVH.checkBox.setVisibility(View.GONE);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_bq_manage, parent, false);
        return new CollectionViewHolder(view);
    }
}
