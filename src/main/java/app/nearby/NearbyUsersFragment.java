/*
 * Loads nearby users page by page and shows one row per user. loadPage saves the chat manager's
 * current position and posts it with the access token, page index, a page size of 20 and an
 * optional sex filter. The reply goes to NearbyUsersCallback. bindItem fills each row from users,
 * measuring distance from the same saved position. A tap on a row opens BasicInfoActivity with
 * that user's id.
 */
package app.nearby;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.chat.media.AvatarLoader;
import app.chat.util.ChatUtils;
import app.net.request.PostRequest;
import app.ui.base.BaseListFragment;
import app.util.TimeUtils;
import app.util.ToastUtils;
import app.util.UiUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.ui.other.BasicInfoActivity;
import org.prirenia.iimm.chat.view.CircleImageView;

/**
 * Paged list of nearby users. users holds every loaded page in order, and the rows index into it
 * directly.
 */
public class NearbyUsersFragment extends BaseListFragment {
    public List<User> users = new ArrayList<>();
    public double latitude;
    public double longitude;
    /**
     * loadPage sets this true for page index 0 and false for any other index, before the request
     * is sent.
     */
    public boolean refreshing;
    /**
     * Optional filter. When null or empty, no "sex" parameter is sent.
     */
    public String sexFilter;

    public class UserViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public ImageView avatarIcon;
        public LinearLayout container;
        public TextView createTime;
        public TextView distance;
        public TextView nickName;

        public UserViewHolder(View itemView) {
            super(itemView);
            this.container = itemView.findViewById(R.id.item_nearby_container);
            this.avatarIcon = itemView.findViewById(R.id.img_avatar_icon);
            this.nickName = itemView.findViewById(R.id.tv_nearby);
            this.avatar = itemView.findViewById(R.id.img_avatar);
            this.distance = itemView.findViewById(R.id.tv_distance);
            this.createTime = itemView.findViewById(R.id.tv_create_time);
            this.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap goes on only when UiUtils.isRapidClick returns true; a false result
                    // drops it.
                    if (!UiUtils.isRapidClick(v)) {
                        return;
                    }
                    // The layout position indexes users directly, so the list must match what is
                    // shown, or the wrong user opens or get() throws.
                    int pos = getLayoutPosition();
                    String userId = NearbyUsersFragment.this.users.get(pos).getUserId();
                    Intent intent = new Intent(NearbyUsersFragment.this.getActivity(), BasicInfoActivity.class);
                    intent.putExtra("userId", userId);
                    NearbyUsersFragment.this.startActivity(intent);
                }
            });
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        UserViewHolder viewHolder = (UserViewHolder) holder;
        List<User> dataList = this.users;
        // With a null or empty list the row keeps whatever its views held before, and nothing is
        // bound.
        if (dataList != null && dataList.size() > 0) {
            User user = dataList.get(position);
            // The named avatar goes into avatarIcon, and the user's own avatar is then loaded into
            // the circular view.
            AvatarLoader.getInstance().loadNamedAvatar(user.getNickName(), user.getUserId(), viewHolder.avatarIcon, false);
            viewHolder.nickName.setText(user.getNickName());
            AvatarLoader avatarLoader = AvatarLoader.getInstance();
            user.getNickName();
            // The true flag here and the false flag for the named avatar above are passed through
            // to AvatarLoader as they stand.
            avatarLoader.displayAvatar(user.getUserId(), viewHolder.avatar, true);
            // Distance is measured from the coordinates saved by the last loadPage call.
            String dis = ChatUtils.getDistanceText(latitude, longitude, user);
            viewHolder.distance.setText(dis);
            // createTime is in seconds.
            viewHolder.createTime.setText(TimeUtils.formatDate(user.getCreateTime()));
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // inflater comes from BaseListFragment. Passing false leaves attaching the row to
        // RecyclerView.
        View itemView = inflater.inflate(R.layout.list_item_nearby, parent, false);
        UserViewHolder viewHolder = new UserViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void loadPage(int index) {
        // Index 0 is a fresh load from the top; any higher index is a further page.
        if (index == 0) {
            refreshing = true;
        } else {
            refreshing = false;
        }
        // Without a chat manager there is no position to query. The request is dropped, a toast
        // says nearby users can't be fetched, and the refresh indicator stops.
        if (MyApplication.instance.getChatManager() == null) {
            getContext();
            ToastUtils.showShortToast("定位服务未初始化，无法获取附近的人");
            stopRefreshing();
            return;
        }
        // The position is saved here so that distances shown in bindItem match the query.
        latitude = MyApplication.instance.getChatManager().latitude;
        longitude = MyApplication.instance.getChatManager().longitude;
        HashMap<String, String> params = new HashMap<>();
        TextHelper.putStringAndInt(params, "access_token", coreManager.selfStatus.accessToken, index, "pageIndex");
        // Each request asks for at most 20 users.
        params.put("pageSize", "20");
        // The doubles go out in String.valueOf form, e.g. 22.5 becomes "22.5".
        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));
        if (!TextUtils.isEmpty(sexFilter)) {
            params.put("sex", sexFilter);
        }
        // Posts to the config's nearbyUrl. NearbyUsersCallback receives the reply with User as its
        // item class.
        TextHelper.configureAndBuild(new PostRequest(), coreManager.getConfig().nearbyUrl, params).execute(new NearbyUsersCallback(this, User.class));
    }

}
