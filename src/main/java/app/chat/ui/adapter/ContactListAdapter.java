package app.chat.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import app.chat.media.AvatarLoader;
import app.chat.model.IndexEntry;
import app.ui.base.AppSession;
import app.util.AppConfig;
import app.util.UiUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.message.multi.RoomInfoActivity;
import org.prirenia.iimm.chat.ui.other.BasicInfoActivity;
import org.prirenia.iimm.chat.view.HeadView;

/**
 * Contact list that shows a letter header above the first entry of each index letter. A section
 * number is the char code of that letter.
 */
public class ContactListAdapter extends BaseAdapter implements SectionIndexer {

    public Context context;
    public boolean showRemark;
    public List<IndexEntry<Friend>> friends;

    public ContactListAdapter(Context context, List<IndexEntry<Friend>> friends, boolean showRemark) {
        this.context = context;
        this.friends = friends;
        this.showRemark = showRemark;
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    /**
     * Returns the position, not the entry, so callers read the data from friends.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Linear scan for the first entry whose upper-cased first index letter equals sectionIndex.
     * For example, 65 matches entries starting "a" or "A". Returns -1 when none matches, and
     * throws on an empty indexLetter.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getCount(); i++) {
            if (friends.get(i).indexLetter.toUpperCase().charAt(0) == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Section is the unmodified first char of indexLetter, so "B" gives 66.
     */
    @Override
    public int getSectionForPosition(int position) {
        return friends.get(position).indexLetter.charAt(0);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Views may come back from another row, which is why header and avatar visibility are set
        // on both branches below.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_header_view, viewGroup, false);
        }
        TextView indexTextView = (TextView) UiUtils.findViewCached(view, R.id.catalog);
        ImageView iconImageView = (ImageView) UiUtils.findViewCached(view, R.id.iv_avatar_normal);
        HeadView headView = (HeadView) UiUtils.findViewCached(view, R.id.iv_avatar_side);
        TextView nameTextView = (TextView) UiUtils.findViewCached(view, R.id.tv_title_center);
        TextView otherNameTextView = (TextView) UiUtils.findViewCached(view, R.id.tv_title_bottom);

        // The header shows only when position is the first whose letter matches this row's
        // letter.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            indexTextView.setVisibility(View.VISIBLE);
            indexTextView.setText(friends.get(position).indexLetter);
        } else {
            indexTextView.setVisibility(View.GONE);
        }
        Friend friend = friends.get(position).value;
        // roomFlag 0 draws one avatar in the ImageView. Any other value hides it and draws the
        // HeadView instead.
        if(friend.getRoomFlag() == 0){
            // Shape follows the global style: style 0 is a circle, any other style uses corners of
            // avatarRadius.
            if (iconImageView instanceof RoundedImageView) {
                if (AppConfig.avatarStyle == 0) {
                    RoundedImageView roundedImageView = (RoundedImageView) iconImageView;
                    roundedImageView.setOval(true);
                } else {
                    RoundedImageView roundedImageView = (RoundedImageView) iconImageView;
                    roundedImageView.setOval(false);
                    roundedImageView.setCornerRadius(AppConfig.avatarRadius);
                }
            }
            iconImageView.setVisibility(View.VISIBLE);
            headView.setVisibility(View.GONE);
            // Id "10000" loads uncached, with a bundled image matching the avatar style as
            // placeholder and fallback.
            if (friend.getUserId().equals("10000")) {
                int resId;
                if (AppConfig.avatarStyle == 0) {
                    resId = R.drawable.ic_systemnotice;
                } else {
                    resId = R.drawable.ic_systemnoticer;
                }
                Glide.with(context).load(AvatarLoader.getAvatarUrl(friend.getUserId(), true))
                        .placeholder(resId)
                        .error(resId)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iconImageView);
            } else if(friend.getUserId().equals("10001")) {
                iconImageView.setImageResource(R.drawable.ic_safe_notice);
            } else if(friend.getIsDevice() == 1) {
                // Device entries get a fixed icon chosen by platform id.
                if ("android".equals(friend.getUserId()) || "ios".equals(friend.getUserId())) {
                    iconImageView.setImageResource(R.drawable.ic_mobile);
                } else if ("pc".equals(friend.getUserId()) || "mac".equals(friend.getUserId()) || "web".equals(friend.getUserId())) {
                    iconImageView.setImageResource(R.drawable.ic_pc);
                }
            } else {
                AvatarLoader.getInstance().displayAvatar(friend.getUserId(), friend, iconImageView);
            }
        }else{
            iconImageView.setVisibility(View.GONE);
            headView.setVisibility(View.VISIBLE);
            AvatarLoader.getInstance().displayAvatar(AppSession.getCurrentUser(context).getUserId(), friend, headView);
        }
        // With showRemark, a remark becomes the title and the nickname moves to a second line.
        // Otherwise one name is shown, remark first.
        if (showRemark) {

            if (!TextUtils.isEmpty(friend.getRemarkName())) {
                nameTextView.setText(friend.getRemarkName());
                otherNameTextView.setVisibility(View.VISIBLE);
                otherNameTextView.setText("昵称：" + friend.getNickName());
            } else {
                otherNameTextView.setVisibility(View.GONE);
                nameTextView.setText(friend.getNickName());
            }
        } else {
            nameTextView.setText(!TextUtils.isEmpty(friend.getRemarkName()) ? friend.getRemarkName() : friend.getNickName());
            friend.getVip();
        }
        // A new listener is set on every bind, capturing this row's friend.
        iconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Continues only when isRapidClick returns true.
                if (!UiUtils.isRapidClick(view)) {
                    return;
                }
                if(friend.getRoomFlag() == 0){
                    // System accounts and devices have no user profile page
                    if(!friend.getUserId().equals("10000") && !friend.getUserId().equals("10001")) {
                        if(friend.getIsDevice() != 1) {
                            Intent intent = new Intent(context, BasicInfoActivity.class);
                            intent.putExtra("userId", friend.getUserId());
                            context.startActivity(intent);
                        }
                    }
                }else{
                    // Rooms open RoomInfoActivity, with the room id passed under the "userId" key.
                    Intent intent = new Intent(context, RoomInfoActivity.class);
                    intent.putExtra("userId", friend.getUserId());
                    context.startActivity(intent);
                }

            }
        });
        return view;
    }
}
