package app.chat.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
 * Works only as NearbyMapFragment.NearbyUserAdapter; the casts in d() and g() throw for any other
 * subclass.
 */
public abstract class RecycledPagerAdapter extends d.y.a.a_2 {

    /**
     * 还需要刷新的页面数量，在 i() 中记录，在 e() 中逐个递减
     */
    public int pendingRefreshCount;
    public LinkedList<View> recycledViews = new LinkedList<View>();

    @Override
    public int d() {
        return ((NearbyMapFragment.NearbyUserAdapter) this).users.size();
    }

    @Override
    public boolean h(View view, Object object) {
        // g() returns the page view itself as its key, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public Object g(ViewGroup container, int position) {

        View view = null;
        // Reuses a page view released by a() before inflating a new one.
        if (recycledViews != null && recycledViews.size() > 0) {
            view = recycledViews.removeFirst();
        }

        NearbyMapFragment.NearbyUserAdapter userAdapter = (NearbyMapFragment.NearbyUserAdapter) this;
        NearbyMapFragment.UserViewHolder holder;
        if (view == null) {
            view = View.inflate(userAdapter.fragment.getActivity(), R.layout.nearby_map_user_item, null);

            holder = userAdapter.fragment.new UserViewHolder();

            holder.layout = (LinearLayout) view.findViewById(R.id.layout_user_avatar);//从item中取出各个控件
            holder.nameView = (TextView) view.findViewById(R.id.tv_user_name);
            holder.avatarView = (CircleImageView) view.findViewById(R.id.iv_user_avatar);
            holder.distanceView = (TextView) view.findViewById(R.id.tv_distance);
            holder.signView = (TextView) view.findViewById(R.id.tv_user_sign);
            view.setTag(holder);
        } else {
            // Reused views always come from g(), so they carry a UserViewHolder tag.
            holder = (NearbyMapFragment.UserViewHolder) view.getTag();
        }

        User user = userAdapter.users.get(position);

        AvatarLoader avatarLoader = AvatarLoader.getInstance();
        user.getNickName();
        avatarLoader.loadUserAvatar(user.getUserId(), holder.avatarView, true);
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
    public void a(View container, int position, Object object) {
        View view = (View) object;
        ((ViewPager) container).removeView(view);
        // The removed view is kept for reuse by the next g().
        recycledViews.add(view);
    }

    /**
     * Each call consumes one pending refresh. Example: with 3 users after i(), the next three
     * calls return -2 and later calls return -1.
     */
    @Override
    public int e(Object object) {
        // 还有待刷新的页面时返回 -2，否则返回 -1
        if (pendingRefreshCount > 0) {
            --pendingRefreshCount;
            return -2;
        } else {
            return -1;
        }
    }

    @Override
    public void i() {
        // 记录需要刷新的页面数量
        pendingRefreshCount = d();
        // The count is reset to the current size before super.i() runs.
        super.i();
    }
}
