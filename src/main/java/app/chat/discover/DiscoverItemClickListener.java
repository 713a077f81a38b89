/*
 * Opens a web page for a tapped row of the discover list, mapping the row's list position back to
 * an entry of the fragment's squareItems.
 */
package app.chat.discover;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

public final class DiscoverItemClickListener implements AdapterView.OnItemClickListener {
    public final DiscoverHomeFragment fragment;

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // the list has two header rows before the first square item
        if (this.fragment.squareItems.size() > 0 && position >= 2 && this.fragment.squareItems.get(position - 2).getDiscoverNum() > 7) {
            // Only entries numbered above 7 open a page. For example, position 2 reads
            // squareItems[0], and if its number is 9, its link URL goes to WebViewActivity under
            // the "url" extra.
            Intent intent = new Intent(this.fragment.getContext(), WebViewActivity.class);
            intent.putExtra("url", this.fragment.squareItems.get(position - 2).getDiscoverLinkURL());
            this.fragment.startActivity(intent);
        }
    }

    public DiscoverItemClickListener(DiscoverHomeFragment fragment) {
        this.fragment = fragment;
    }
}
