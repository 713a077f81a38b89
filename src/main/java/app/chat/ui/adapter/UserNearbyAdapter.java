/*
 * Fills a list of nearby users with their avatar, nickname and a distance line. The distance is
 * worked out from each user's stored location and the chat manager's current latitude and
 * longitude. Row views are recycled through convertView and found with UiUtils.findViewByIdCached.
 * A coordinate of exactly 0.0 on either side counts as unknown, and then a fixed string resource
 * replaces the distance.
 */
package app.chat.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.text.DecimalFormat;
import java.util.List;

import app.chat.media.AvatarLoader;
import app.util.UiUtils;
import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.User;

public class UserNearbyAdapter extends BaseAdapter {
    public Context context;
    public List<User> users;

    public UserNearbyAdapter(List<User> users, Context context) {
        this.users = users;
        this.context = context;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.users.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        // Returns the position itself, boxed, rather than the User at that position.
        return Integer.valueOf(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A fresh row is inflated only when no recycled view is passed in.
            convertView = LayoutInflater.from(this.context).inflate(2131493482, parent, false);
        }
        ImageView imgHead = (ImageView) UiUtils.findViewByIdCached(convertView, R.id.search_msg_avatar);
        TextView tvName = (TextView) UiUtils.findViewByIdCached(convertView, R.id.search_msg_name);
        TextView tvDis = (TextView) UiUtils.findViewByIdCached(convertView, 2131296815);
        double lat1 = 0.0d;
        double lng1 = 0.0d;
        User user = this.users.get(position);
        AvatarLoader avatarLoader = AvatarLoader.getInstance();
        user.getNickName();
        avatarLoader.displayAvatar(user.getUserId(), imgHead, true);
        // A user without a location keeps 0.0 for both values, which leads to the unknown branch
        // below.
        if (user.getLoc() != null) {
            lat1 = user.getLoc().getLat();
            lng1 = user.getLoc().getLng();
        }
        double lat2 = 0.0d;
        double lng2 = 0.0d;
        // The own position is used only if both latitude and longitude are non-zero.
        if (!(MyApplication.instance.getChatManager().latitude == 0.0d || MyApplication.instance.getChatManager().longitude == 0.0d)) {
            lat2 = MyApplication.instance.getChatManager().latitude;
            lng2 = MyApplication.instance.getChatManager().longitude;
        }
        // One zero among the four values is enough to skip the distance calculation.
        if (lat1 == 0.0d || lng1 == 0.0d || lat2 == 0.0d || lng2 == 0.0d) {
            tvDis.setText(2131822163);
        } else {
            double dis = DistanceUtil.getDistance(new LatLng(lat1, lng1), new LatLng(lat2, lng2));
            // The pattern allows up to two decimals and no required integer digits. For example,
            // 1234.567 is shown as 1234.57.
            DecimalFormat decimalFormat = new DecimalFormat(".##");
            String distance = decimalFormat.format(dis);
            // A result of ".0" becomes "0" once the dot is stripped.
            if (distance.equals(".0")) {
                distance = distance.replaceAll("\\.", "");
            }
            // The distance is placed between two string resources, separated by spaces.
            tvDis.setText(this.context.getString(2131821227) + " " + distance + " " + this.context.getString(2131821226));
        }
        tvName.setText(user.getNickName());
        return convertView;
    }
}
