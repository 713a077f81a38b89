/*
 * Backs an alphabetical friend list in which each IndexEntry pairs a Friend with its index letter.
 * getView calls both indexer methods to decide whether a row shows the letter header. It then
 * picks the avatar from the friend's room flag, id and device flag, and attaches a click listener
 * that opens the matching detail screen. The list is held by reference, so changes to it appear
 * after notifyDataSetChanged.
 */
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

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.message.multi.RoomInfoActivity;
import org.prirenia.iimm.chat.ui.other.BasicInfoActivity;
import org.prirenia.iimm.chat.view.HeadView;

import app.chat.media.AvatarLoader;
import app.chat.model.IndexEntry;
import app.util.AppConfig;
import app.util.UiUtils;

public class FriendListAdapter extends BaseAdapter implements SectionIndexer {

    public Context context;
    /**
     * Rows sharing a letter must be adjacent, because only the first row matching a letter gets
     * its header.
     */
    public List<IndexEntry<Friend>> friends;

    public FriendListAdapter(Context context, List<IndexEntry<Friend>> friends) {
        this.context = context;
        this.friends = friends;
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the friend entry.
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        // Scans from the top, comparing the upper-cased first char of each index letter with the
        // section code. For example, section 66 ('B') returns the first row whose letter starts
        // with b or B. With no match the result is -1.
        for (int j = 0; j < getCount(); j++) {
            String c = friends.get(j).indexLetter;
            if (c.toUpperCase().charAt(0) == section) {
                return j;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the raw char code of the letter's first character, not upper-cased, so
        // indexLetter must be non-empty; "A" gives 65.
        return friends.get(position).indexLetter.charAt(0);
    }

    @Override
    public Object[] getSections() {
        // No section array is supplied; only the two position mappings are implemented.
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so the layout is inflated only when no view is passed in. Visibility
        // and text are set again on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_list_friend, parent, false);
        }
        TextView alphaView = (TextView) UiUtils.findViewByIdCached(convertView, R.id.adapter_item_alpha);
        ImageView avatarImg = (ImageView) UiUtils.findViewByIdCached(convertView, R.id.adapter_item_user_portrait_iv);
        HeadView headView = (HeadView) UiUtils.findViewByIdCached(convertView, R.id.adapter_item_user_portrait_iv1);
        TextView nameView = (TextView) UiUtils.findViewByIdCached(convertView, R.id.adapter_item_user_name_tv);

        // the index letter is shown only on the first item of its section
        int sectionStart = getPositionForSection(getSectionForPosition(position));
        // sectionStart is -1 when no row matches, and the letter then stays hidden on this row.
        if (position == sectionStart) {
            alphaView.setVisibility(View.VISIBLE);
            alphaView.setText(friends.get(position).indexLetter);
        } else {
            alphaView.setVisibility(View.GONE);
        }


        Friend f = friends.get(position).value;
        // roomFlag 0 is a single contact shown in the ImageView. Any other value is a room drawn
        // by HeadView, and the two views swap visibility to match.
        if (f.getRoomFlag() == 0) {
            if (avatarImg instanceof RoundedImageView) {
                // avatarStyle 0 makes the avatar oval; any other value uses square corners rounded
                // by avatarRadius.
                if (AppConfig.avatarStyle == 0) {
                    ((RoundedImageView) avatarImg).setOval(true);
                } else {
                    ((RoundedImageView) avatarImg).setOval(false);
                    ((RoundedImageView) avatarImg).setCornerRadius(AppConfig.avatarRadius);
                }
            }
            avatarImg.setVisibility(View.VISIBLE);
            headView.setVisibility(View.GONE);

            if (f.getUserId().equals("10000")) {
                int holderImg;
                if (AppConfig.avatarStyle == 0) {
                    holderImg = R.drawable.ic_default_system;
                } else {
                    holderImg = R.drawable.ic_default_square_system;
                }
                // Glide loads this id's avatar with disk caching off, so every bind fetches from
                // the URL. The style-matched system drawable shows while loading and on error.
                Glide.with(context).load(AvatarLoader.getAvatarUrl(f.getUserId(), true))
                        .placeholder(holderImg).error(holderImg).diskCacheStrategy(DiskCacheStrategy.NONE).into(avatarImg);
            } else {
                if (f.getUserId().equals("10001")) {
                    avatarImg.setImageResource(R.drawable.service_account_icon);
                } else if (f.getIsDevice() == 1) {
                    // Device entries get a fixed icon chosen by id: android or ios get the phone
                    // icon, and pc, mac or web get the computer icon.
                    if ("android".equals(f.getUserId()) || "ios".equals(f.getUserId())) {
                        avatarImg.setImageResource(R.drawable.mobile_phone_icon_blue);
                    } else if ("pc".equals(f.getUserId()) || "mac".equals(f.getUserId()) || "web".equals(f.getUserId())) {
                        avatarImg.setImageResource(R.drawable.pc_icon_blue);
                    }
                } else {
                    AvatarLoader.getInstance().displayAvatar(f.getUserId(), f, avatarImg);
                }
            }
        } else {
            avatarImg.setVisibility(View.GONE);
            headView.setVisibility(View.VISIBLE);
            // Room avatars are drawn with the current user's id as the first argument, not the
            // room's.
            AvatarLoader.getInstance().displayAvatar(app.ui.base.AppSession.getCurrentUser(context).getUserId(), f, headView);
        }
        // A non-empty remark name wins over the nickname.
        String name = !TextUtils.isEmpty(f.getRemarkName()) ? f.getRemarkName() : f.getNickName();
        nameView.setText(name);

        // A new listener replaces the old one on every bind, so a recycled row opens the friend it
        // now shows. The rules match FriendClickListener.
        avatarImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UiUtils.isRapidClick(v)) {
                    return;
                }
                Intent intent;
                if (f.getRoomFlag() == 0) {
                    if (!f.getUserId().equals("10000") && !f.getUserId().equals("10001")
                            && f.getIsDevice() != 1) {
                        intent = new Intent(context, BasicInfoActivity.class);
                        intent.putExtra("userId", f.getUserId());
                        context.startActivity(intent);
                    }
                } else {
                    intent = new Intent(context, RoomInfoActivity.class);
                    intent.putExtra("userId", f.getUserId());
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }
}
