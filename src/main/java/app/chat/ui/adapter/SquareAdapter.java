/*
 * Lists the discover page's square entries. Holder builds each row in code instead of inflating a
 * layout, and it is stored as the root view's tag, so recycled views skip the build. getView sets
 * the name and loads the image with Glide, showing the default head while loading and on error.
 */
package app.chat.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.chat.media.AvatarLoader;
import app.util.UiUtils;

import org.prirenia.iimm.chat.bean.SquareBean;

/**
 * The extra entries of the discover page: icon and name of each square item.
 */
public class SquareAdapter extends BaseAdapter {
    public List<SquareBean.DataBean> items;
    public final Context context;

    public SquareAdapter(List<SquareBean.DataBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public SquareBean.DataBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means there is no row to reuse, so a new Holder is built and tagged;
        // otherwise the tag is the Holder set here.
        if (convertView == null) {
            holder = new Holder(context);
            convertView = holder.root;
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        SquareBean.DataBean item = items.get(position);
        holder.name.setText(item.getDiscoverName());
        // Using the application context ties the load to the app rather than to the context this
        // adapter was given.
        Glide.with(context.getApplicationContext())
                .load(item.getDiscoverImg())
                .placeholder(AvatarLoader.defaultHead())
                .error(AvatarLoader.defaultHead())
                .into(holder.icon);
        return convertView;
    }

    /** One row: a 36dp icon and the name beside it. */
    public static class Holder {
        public final LinearLayout root;
        public final ImageView icon;
        public final TextView name;

        public Holder(Context context) {
            // The vertical padding is two thirds of pad in integer pixels; for example, a pad of
            // 45px gives 30px.
            int pad = UiUtils.dpToPx(context, 15);
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(pad, pad * 2 / 3, pad, pad * 2 / 3);
            root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            icon = new ImageView(context);
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int size = UiUtils.dpToPx(context, 36);
            // The icon is a fixed square of 36dp, cropped to fill it.
            root.addView(icon, new LinearLayout.LayoutParams(size, size));
            name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            name.setTextColor(Color.parseColor("#333333"));
            name.setSingleLine(true);
            // A width of zero with weight 1 lets the name take all the space left beside the icon.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            lp.leftMargin = pad;
            root.addView(name, lp);
        }
    }
}
