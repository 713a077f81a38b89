/*
 * Adapts a list of NodeInfo items for a ListView, showing each node's name in one text view. A new
 * row is inflated and its NodeViewHolder stored as the view tag; a recycled row reads the holder
 * back from that tag. getCount treats a null list as empty.
 */
package app.chat.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.prirenia.iimm.chat.bean.NodeInfo;
import org.prirenia.iimm.chat.R;

public class NodeAdapter extends BaseAdapter {
    public List<NodeInfo> nodes;
    public LayoutInflater inflater;

    public NodeAdapter(Context context, List<NodeInfo> data) {
        this.nodes = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives a count of 0, so getItem and getView are only called with positions
        // inside a non-null list.
        return nodes == null ? 0 : nodes.size();
    }

    @Override
    public Object getItem(int position) {
        return nodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NodeViewHolder holder;

        // The tag set here is what the else branch reads back, so every row created by this
        // adapter carries a NodeViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lv_nodes, null);
            holder = new NodeViewHolder();
            holder.nameView = convertView.findViewById(R.id.single_node_txt);
            convertView.setTag(holder);
        } else {
            holder = (NodeViewHolder) convertView.getTag();
        }
        // A null or empty name clears the text.
        if (!TextUtils.isEmpty(nodes.get(position).getNodeName())) {
            holder.nameView.setText(nodes.get(position).getNodeName());
        } else {
            holder.nameView.setText("");
        }

        return convertView;
    }

    /**
     * Holds the single text view of a row so recycled rows skip findViewById.
     */
    public class NodeViewHolder {
        public TextView nameView;
    }
}
