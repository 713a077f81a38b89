/*
 * The base for ListView adapters backed by an in-memory list. Subclasses supply getView and can
 * use the shared LayoutInflater. Count and item lookups read straight from items.
 */
package app.chat.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ListBaseAdapter<T> extends BaseAdapter {
    public List<T> items = new ArrayList<T>(); // 列表展示的数据集合

    public LayoutInflater inflater;

    public ListBaseAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so ids are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

}
