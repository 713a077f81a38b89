/*
 * Shows a bottom-anchored dialog fragment that lays a gift list out as pages of 4×2 grids in a
 * ViewPager tied to a TabLayout, and reports a tapped gift to selectListener. Callers set the
 * public gifts and selectListener fields before the fragment reaches onActivityCreated.
 * onActivityCreated installs the pager adapter only when gifts is non-empty, and it uses pager,
 * which onCreateView assigns only when arguments are non-null. A tap goes from a cell's
 * GiftItemClickListener to that grid's GiftSelectForwarder, which reads selectListener at tap
 * time, so the listener can be set or replaced after the pages are built.
 */
package app.live.gift;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.prirenia.iimm.chat.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.chat.media.AvatarLoader;
import androidx.fragment.app.DialogFragment;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.ui.live.bean.Gift;

/*直播间礼物弹窗*/
public class GiftDialog extends DialogFragment {

    //礼物页回调接口
    public interface GiftPageCallback<T> {
    }

    //礼物记录器
    public List<Gift> gifts;

    //礼物选择监听器
    public GiftSelectListener selectListener;

    //弹窗
    public Dialog dialog;

    //礼物选择视图
    public ViewPager pager;

    @Override
    @NonNull
    /*创建Dialog布局*/
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Kept in a field because onActivityCreated later reads this dialog's window to set
        // gravity and width.
        dialog = new Dialog(getActivity(), R.style.LiveGiftDialog);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A tap outside the dialog's window dismisses it.
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.common_gift_dialog_layout, container, false);

        /*若Bundle传参不为空*/
        if (getArguments() != null) {

           /*隐藏上部分视图*/
            View upPartView = view.findViewById(R.id.upPartView);

            if (upPartView != null) {
                // The sections are hidden whenever any arguments exist; the bundle's contents are
                // never read.
                upPartView.setVisibility(View.GONE);
            }

            /*隐藏底部视图*/
            View bottomPartView = view.findViewById(R.id.bottomPartView);

            if (bottomPartView != null) {
                bottomPartView.setVisibility(View.GONE);
            }

            /*创建礼物选择视图*/
            pager = view.findViewById(R.id.viewPager);

            TabLayout tabLayout = view.findViewById(R.id.tabLayout);

            // With autoRefresh false, the tabs are not rebuilt when the adapter's data set
            // changes.
            tabLayout.setupWithViewPager(pager, false);
        }

        return view;
    }

    @Override
    /*创建活动时显示在底部*/
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // The dialog field is set in onCreateDialog, which runs before this callback, so it is
        // non-null here.
        Window window = dialog.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();

        lp.gravity = Gravity.BOTTOM;

        // -1 is MATCH_PARENT, so the dialog spans the full screen width along the bottom edge.
        lp.width = -1;
        window.setAttributes(lp);


        /*每页礼物的列数与行数*/
        int columns = 4, rows = 2;

        // For example, 10 gifts at 8 per page give 2 pages; an empty or null list shows a toast
        // and leaves the pager without an adapter.
        if (gifts != null && gifts.size() > 0) {

            // The pager adapter copies the list, so later changes to gifts do not reach pages that
            // are already built.
            pager.setAdapter(new GiftPagerAdapter(gifts, columns, rows, new GiftDialogCallback(this)));

        } else {
            //提示文本:未获取到礼物列表
            ToastUtils.showShortToast("未获取到礼物列表");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /*礼物选择监听*/
    public interface GiftSelectListener {

        /*选定礼物*/
        void onGiftSelected(Gift gift);
    }

    /**
     * Caches the two child views in the cell's tag, so recycled cells skip findViewById.
     */
    public static class GiftViewHolder {
        public final ImageView photo;
        public final TextView price;

        /*构造礼物View持有类*/
        public GiftViewHolder(View view) {

            this.photo = view.findViewById(R.id.photo);

            this.price = view.findViewById(R.id.price);
        }
    }

    /*礼物网格表格适配器*/
    public static class GiftGridAdapter extends BaseAdapter {
        /**
         * This is a subList view over the pager adapter's copy, covering one page only.
         */
        public final List<Gift> gifts;
        public GiftSelectListener listener;

        //礼物网格表格适配器构造
        public GiftGridAdapter(List<Gift> gifts, GiftSelectListener listener) {
            this.gifts = gifts;
            this.listener = listener;
        }

        //返回礼物记录器数量
        @Override
        public int getCount() {
            return gifts.size();
        }

        //获取对应下标中礼物
        @Override
        public Object getItem(int position) {
            return gifts.get(position);
        }

        //对应下标为主id
        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable if the list changes.
            return position;
        }

        //获取视图
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            GiftViewHolder holder;

            // A null convertView means nothing can be recycled, so a cell is inflated and its
            // holder stored as the tag; otherwise the tag holder is reused.
            if (convertView == null) {

                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift, parent, false);

                holder = new GiftViewHolder(convertView);

                convertView.setTag(holder);

            } else {
                holder = (GiftViewHolder) convertView.getTag();
            }
            /*填充点击礼物事件*/
            Gift gift = gifts.get(position);

            // A new click listener is set on every bind because a recycled cell may now show a
            // different gift.
            convertView.setOnClickListener(new GiftItemClickListener(this, gift));

            /*填充图像*/
            AvatarLoader.getInstance().displayImage(gift.getPhoto(), holder.photo);

            /*填充价格*/
            holder.price.setText(String.valueOf(gift.getPrice()));

            return convertView;
        }
    }

    /*礼物页适配器*/
    public static class GiftPagerAdapter extends PagerAdapter {
        public final int columns;
        public final int pageSize;
        public List<Gift> gifts;
        public final GiftPageCallback<Gift> callback;

        //构造礼物页适配器实例
        public GiftPagerAdapter(List<Gift> gifts, int columns, int rows, GiftPageCallback<Gift> callback) {
            this.gifts = new ArrayList<>(gifts);
            this.columns = columns;
            this.callback = callback;
            // rows × columns; with 2 rows and 4 columns a page holds 8 gifts.
            this.pageSize = rows * columns;
        }

        /*返回礼物页数*/
        @Override
        public int getCount() {
            // Ceiling division: 10 gifts give (10+7)/8 = 2 pages, 8 gifts give 1 page, and 0 gifts
            // give 0 pages.
            return (gifts.size() + pageSize - 1) / pageSize;
        }

        /*创建指定页的礼物网格*/
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            // Each page gets a new GridView over the slice [position×pageSize,
            // min((position+1)×pageSize, size)); with 10 gifts, page 1 covers indices 8–9.
            GridView gridView = new GridView(container.getContext());

            /*设置页面列数*/
            gridView.setNumColumns(columns);

            /*当前页的礼物*/
            List<Gift> pageGifts = gifts.subList(position * pageSize,
                    Math.min((position + 1) * pageSize, gifts.size()));

            // The callback must be a GiftDialogCallback, or the cast throws; requireNonNull stops
            // here if it holds no dialog.
            GiftDialog dialog = ((GiftDialogCallback) callback).dialog;
            Objects.requireNonNull(dialog);

            /*礼物选择转发器*/
            GiftSelectForwarder giftSelectForwarder = new GiftSelectForwarder(dialog);

            /*礼物网格表格适配器*/
            GiftGridAdapter adapter = new GiftGridAdapter(pageGifts, giftSelectForwarder);

            /*将网格表格适配器安置在GridView中*/
            gridView.setAdapter(adapter);

            /*将礼物表格加入容器*/
            container.addView(gridView, -1, -1);

            // The GridView itself serves as the page key, which is why isViewFromObject compares
            // by identity.
            return gridView;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the same GridView that instantiateItem added for this page.
            container.removeView((View) object);
        }
    }
}
