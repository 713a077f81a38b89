/*
 * Shows a list of strings, each row with a title and a remove icon, inflated from
 * cell_string_with_remove_action. toItems() wraps plain strings into StringItem rows. Each bind
 * gives the row a HistorySetTextListener and the remove icon a HistoryRemoveListener, and both
 * receive this adapter and the row's item.
 */
package app.chat.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.prirenia.iimm.chat.R;

public class StringListAdapter extends RecyclerView.Adapter {
    public List<StringItem> items;
    public ItemActionListener listener;

    public StringListAdapter(List<StringItem> items, ItemActionListener listener) {
        // The list is kept by reference, so changes made to it elsewhere show here once the
        // adapter is notified.
        this.items = items;
        this.listener = listener;
    }

    public static List<StringItem> toItems(Collection<String> texts) {
        // Rows keep the iteration order of texts; an empty collection gives an empty list.
        ArrayList<StringItem> items = new ArrayList<>(texts.size());
        for(String text : texts) {
            items.add(new StringItem(text));
        }
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates StringViewHolder.
        StringViewHolder stringHolder = (StringViewHolder) holder;

        StringItem item = items.get(position);

        stringHolder.titleView.setText(item.text);//字体填充

        // Listeners are replaced on every bind, since a recycled view would otherwise still act on
        // its previous row's item.
        stringHolder.itemView.setOnClickListener(new HistorySetTextListener(this, item));
        stringHolder.removeView.setOnClickListener(new HistoryRemoveListener(this, item));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_string_with_remove_action, parent, false);
        StringViewHolder stringHolder = new StringViewHolder(view);
        return stringHolder;
    }

    public class StringViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public View removeView;
        public StringViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_string);

            removeView = itemView.findViewById(R.id.iv_remove);
        }
    }

    public static class StringItem {
       public String text;

        public StringItem(String text) {
            this.text = text;
        }
    }

    public interface ItemActionListener {
    }
}
