package app.util;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    public Context context;

    public List<T> items;

    public BaseListAdapter( Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        if (items != null && items.size() != 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (items != null && items.size() != 0) {
            // There is no bounds check; an index past the end throws from the list.
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the position.
        return position;
    }
}
