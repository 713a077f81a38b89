/*
 * Bottom-sheet dialog that lists filter presets in a horizontal list and reports the one the user
 * picks. The constructor builds eleven presets. onCreate sizes the window to the full screen
 * width, pins it to the bottom, and attaches the adapter. The adapter shows a check mark only on
 * selectedIndex. Each holder wires a FilterClickListener, which reads this dialog's listener,
 * filters, adapter and selectedIndex to report the choice and move the mark. Closing the dialog
 * also notifies the listener.
 */
package app.video.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseRecyclerViewHolder;
import app.util.UiUtils;
import recorder.model.FilterItem;

import org.prirenia.iimm.chat.R;

public class FilterPreviewDialog extends Dialog {
    public String tag = "FilterPreviewDialog";
    /**
     * May be null; in that case clicks are ignored and dismissal is not forwarded.
     */
    public FilterListener listener;
    public List<FilterItem> filters;
    public Context context;
    public FilterAdapter adapter;

    /**
     * Starts at 0, so the first preset, the default filter, is shown checked when the list first
     * appears.
     */
    public int selectedIndex = 0;

    public FilterPreviewDialog(@NonNull Context context, FilterListener listener) {
        super(context, R.style.TrillBottomDialog);
        this.context = context;
        filters = new ArrayList<>();
        // Each filterType equals the item's list index, and clicks look the type up by position;
        // tapping position 3 therefore reports type 3. Reordering these lines changes which type
        // each tile sends.
        filters.add(new FilterItem(0, "默认", R.drawable.filter_default));
        filters.add(new FilterItem(1, "寒冷", R.drawable.filter_cold));
        filters.add(new FilterItem(2, "温暖", R.drawable.filter_warm));

        filters.add(new FilterItem(3, "灰度", R.drawable.filter_gray));
        filters.add(new FilterItem(4, "浮雕", R.drawable.filter_emboss));
        filters.add(new FilterItem(5, "底片", R.drawable.filter_negative));

        filters.add(new FilterItem(6, "旧照", R.drawable.filter_old));
        filters.add(new FilterItem(7, "动画", R.drawable.filter_cartoon));
        filters.add(new FilterItem(8, "卷积", R.drawable.filter_convolution));
        filters.add(new FilterItem(9, "边缘", R.drawable.filter_edge));
        filters.add(new FilterItem(10, "素描", R.drawable.filter_sketch));
        this.listener = listener;
    }


    @Override
    public void dismiss() {
        // The window is dismissed first, then the listener hears about it; this happens for every
        // dismissal path, including a touch outside.
        super.dismiss();
        if (null != listener) {
            listener.dismiss();
        }
    }

    //定义自己的回调接口
    public interface FilterListener {
        /**
         * Receives the filterType of the tapped preset.
         */
        void onFilterSelected(int filter);
        /**
         * Called after the dialog itself has been dismissed.
         */
        void dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_filter_list);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // The attributes are edited and then written back with setAttributes; changing the params
        // alone would not resize the window.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = UiUtils.getScreenWidth(getContext());//设置dialog宽度为屏幕宽度
        window.setAttributes(params);
        //设置dialog的位置在底部
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.MyDialogAnimBottom);
        // The list view and adapter exist only after onCreate, so click handling and the adapter
        // field rely on the dialog having been shown.
        recyclerView = findViewById(R.id.filter_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new FilterAdapter();
        recyclerView.setAdapter(adapter);

    }


    public RecyclerView recyclerView;

    @Override
    public void show() {
        super.show();
        int size = filters.size();
    }

    public class FilterAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return filters.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder below only ever creates FilterViewHolder
            // instances.
            FilterViewHolder viewHolder = (FilterViewHolder) holder;
            viewHolder.titleView.setText(filters.get(position).title);
            viewHolder.iconView.setImageResource(filters.get(position).iconRes);

            // Visibility is set in both branches because recycled holders keep the state from
            // their previous position.
            if (selectedIndex == position) {
                viewHolder.checkView.setVisibility(View.VISIBLE);
            } else viewHolder.checkView.setVisibility(View.GONE);

            String tag = FilterPreviewDialog.this.tag;
            int color = filters.get(position).iconRes;

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_filter, null);
            return new FilterViewHolder(view);
        }
    }

    /**
     * Holds one tile's views and the enclosing dialog, so that FilterClickListener can reach the
     * dialog's state from the holder alone.
     */
    public class FilterViewHolder extends BaseRecyclerViewHolder {

        public TextView titleView;
        public ImageView iconView;
        public ImageView checkView;
        public FrameLayout container;
        // 所属的对话框，供点击监听使用
        public final FilterPreviewDialog dialog = FilterPreviewDialog.this;

        public FilterViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            iconView = view.findViewById(R.id.iv_icon);
            checkView = view.findViewById(R.id.iv_selected);
            container = view.findViewById(R.id.fl_container);
            // One listener is attached per holder. It reads the adapter position at click time, so
            // it stays correct after the holder is rebound to another item.
            container.setOnClickListener(new FilterClickListener(this));
        }
    }
}
