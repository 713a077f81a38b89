/*
 * Generic adapter base that keeps a list of items, delegates holder creation and binding to
 * subclasses, and gives each row full width. The context is taken from the parent in
 * onCreateViewHolder before createHolder runs, so createHolder can call inflateView. Before the
 * first holder is created, context is null.
 */
package app.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, K extends BaseRecyclerViewHolder> extends RecyclerView.Adapter {

    public Context context;
    public List<T> items;

    public BaseRecyclerAdapter(List<T> items) {
        this.items = items;
    }

    public abstract K createHolder();

    public abstract void bindItem(K holder, T item, int position);

    public View inflateView(int res) {
        return LayoutInflater.from(context).inflate(res, null);
    }

    public void setData(List<T> data) {
        // A null list becomes an empty one, so items is never null after this call.
        items = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((K) holder, items.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        K holder = createHolder();
        if (holder != null) {
            View v = holder.itemView;
            if (v != null) {
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; a view inflated with a null parent
                // has no layout params of its own.
                v.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            }
        }

        return holder;
    }

}
