/*
 * Exposes a list of strings as an ItemSource, reading count and items straight from the list it
 * was given. It keeps the reference, so later changes to that list show through.
 */
package app.chat.ui.adapter;

import java.util.List;

import app.widget.ItemSource;

public class StringListAdapter implements ItemSource<String> {
    public List<String> items;

    public StringListAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
