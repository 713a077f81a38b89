package app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

/**
 * A list adapter whose rows are inflated from a layout per view kind: kind 0 takes the item
 * layout, any other kind the header layout.
 */
public abstract class LayoutListAdapter extends BaseAdapter {
    public final LayoutInflater inflater;

    public LayoutListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public abstract int getItemLayoutId(int position);

    public abstract int getViewKind(int position);

    public abstract int getHeaderLayoutId(int position);

    public View createItemView(int position) {
        int layout = getViewKind(position) == 0 ? getItemLayoutId(position) : getHeaderLayoutId(position);
        return inflater.inflate(layout, null);
    }
}
