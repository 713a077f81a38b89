package app.chat.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.LinkedList;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.map.MapHelper;
import org.prirenia.iimm.chat.view.CircleImageView;

import app.chat.media.AvatarLoader;
import app.chat.util.ChatUtils;
import app.nearby.NearbyMapFragment;
import app.nearby.UserClickListener;

/**
 * Works only as NearbyMapFragment.NearbyUserAdapter; the casts in getCount() and instantiateItem()
 * throw for any other subclass.
 */
public abstract class RecycledPagerAdapter extends PagerAdapter {

    /**
     * 还需要刷新的页面数量，在 notifyDataSetChanged() 中记录，在 getItemPosition() 中逐个递减
     */
    public int pendingRefreshCount;
    public LinkedList<View> recycledViews = new LinkedList<View>();

    @Override
    public int getCount() {
        return ((NearbyMapFragment.NearbyUserAdapter) this).users.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem() returns the page view itself as its key, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = null;
        // Reuses a page view released by destroyItem() before inflating a new one.
        if (recycledViews != null && recycledViews.size() > 0) {
            view = recycledViews.removeFirst();
        }

        NearbyMapFragment.NearbyUserAdapter userAdapter = (NearbyMapFragment.NearbyUserAdapter) this;
        NearbyMapFragment.UserViewHolder holder;
        if (view == null) {
            view = View.inflate(userAdapter.fragment.getActivity(), R.layout.nearby_map_user_item, null);

            holder = userAdapter.fragment.new UserViewHolder();

            holder.layout = view.findViewById(R.id.layout_user_avatar);//从item中取出各个控件
            holder.nameView = view.findViewById(R.id.tv_user_name);
            holder.avatarView = (CircleImageView) view.findViewById(R.id.iv_user_avatar);
            holder.distanceView = view.findViewById(R.id.tv_distance);
            holder.signView = view.findViewById(R.id.tv_user_sign);
            view.setTag(holder);
        } else {
            // Reused views always come from instantiateItem(), so they carry a UserViewHolder tag.
            holder = (NearbyMapFragment.UserViewHolder) view.getTag();
        }

        User user = userAdapter.users.get(position);

        AvatarLoader avatarLoader = AvatarLoader.getInstance();
        user.getNickName();
        avatarLoader.displayAvatar(user.getUserId(), holder.avatarView, true);
        holder.nameView.setText(user.getNickName());
        holder.distanceView.setText(user.getTelephone());
        MapHelper.LatLng2 p = userAdapter.fragment.currentLocation;
        if (null!=p){
            String dis = ChatUtils.getDistanceText(p.latitude, p.longitude, user);
            holder.signView.setText(dis);
        }

        holder.layout.setOnClickListener(new UserClickListener(userAdapter,user));
        container.addView(view);
        return view;      //这个view就是要显示在viewpager里面的项。
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        View view = (View) object;
        ((ViewPager) container).removeView(view);
        // The removed view is kept for reuse by the next instantiateItem().
        recycledViews.add(view);
    }

    /**
     * Each call consumes one pending refresh. Example: with 3 users after notifyDataSetChanged(), the next three
     * calls return -2 and later calls return -1.
     */
    @Override
    public int getItemPosition(Object object) {
        // 还有待刷新的页面时返回 -2，否则返回 -1
        if (pendingRefreshCount > 0) {
            --pendingRefreshCount;
            return -2;
        } else {
            return -1;
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // 记录需要刷新的页面数量
        pendingRefreshCount = getCount();
        // The count is reset to the current size before super.notifyDataSetChanged() runs.
        super.notifyDataSetChanged();
    }
}
