/*
 * Backs a friend picker list with the same layout rules as the plain friend list. It shows an
 * index-letter header on the first row of each letter, an avatar chosen by room flag, id and
 * device flag, and the remark or nick name. It adds a checkbox that mirrors each Friend's
 * selection flag. Rows get no click handlers here, and selection is read from the Friend objects
 * rather than stored in the adapter.
 */
package app.chat.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.view.HeadView;

import app.chat.media.AvatarLoader;
import app.chat.model.IndexEntry;
import app.util.AppConfig;
import app.util.UiUtils;

public class SelectableFriendAdapter extends BaseAdapter implements SectionIndexer {
    public Context context;
    public List<IndexEntry<Friend>> friends;

    public SelectableFriendAdapter(Context context, List<IndexEntry<Friend>> friends) {
        this.context = context;
        this.friends = friends;
    }

    @Override
    public int getCount() {
        return this.friends.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the entry.
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        // Scans from the top, comparing each upper-cased first letter with the section code. For
        // example, section 67 ('C') returns the first row starting with c or C, and no match gives
        // -1.
        for (int j = 0; j < getCount(); j++) {
            String c = this.friends.get(j).indexLetter;
            if (c.toUpperCase().charAt(0) == section) {
                return j;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Uses the raw, not upper-cased, char code of the first letter, so indexLetter must be
        // non-empty.
        return this.friends.get(position).indexLetter.charAt(0);
    }

    @Override
    public Object[] getSections() {
        // No section array is supplied; only the two position mappings are implemented.
        return null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The layout is inflated only when no recycled row is passed in.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_item_list_selectable_friend, parent, false);
        }
        TextView alphaView = (TextView) UiUtils.findViewByIdCached(convertView, R.id.adapter_item_alpha);
        ImageView avatarImg = (ImageView) UiUtils.findViewByIdCached(convertView, R.id.adapter_item_user_portrait_iv);
        HeadView headView = (HeadView) UiUtils.findViewByIdCached(convertView, R.id.adapter_item_user_portrait_iv1);
        TextView nameView = (TextView) UiUtils.findViewByIdCached(convertView, R.id.adapter_item_user_name_tv);
        CheckBox checkBox = (CheckBox) UiUtils.findViewByIdCached(convertView, R.id.select_friend_iv);
        // the index letter is shown only on the first item of its section
        int sectionStart = getPositionForSection(getSectionForPosition(position));
        // When no row matches, sectionStart is -1 and the letter stays hidden.
        if (position == sectionStart) {
            alphaView.setVisibility(View.VISIBLE);
            alphaView.setText(this.friends.get(position).indexLetter);
        } else {
            alphaView.setVisibility(View.GONE);
        }


        Friend f = this.friends.get(position).value;
        // The checkbox is set from the model on every bind, because a recycled row would otherwise
        // keep the previous friend's check state.
        checkBox.setChecked(f.isSelect());
        // roomFlag 0 is a single contact in the ImageView; any other value is a room drawn by
        // HeadView.
        if (f.getRoomFlag() == 0) {
            if (avatarImg instanceof RoundedImageView) {
                // avatarStyle 0 makes the avatar oval; any other value uses corners rounded by
                // avatarRadius.
                if (AppConfig.avatarStyle == 0) {
                    ((RoundedImageView) avatarImg).setOval(true);
                } else {
                    ((RoundedImageView) avatarImg).setOval(false);
                    ((RoundedImageView) avatarImg).setCornerRadius(AppConfig.avatarRadius);
                }
            }
            avatarImg.setVisibility(View.VISIBLE);
            headView.setVisibility(View.GONE);

            // This id's avatar is loaded by Glide without disk caching, with a style-matched
            // system drawable while loading and on error.
            if (f.getUserId().equals("10000")) {
                int holderImg;
                if (AppConfig.avatarStyle == 0) {
                    holderImg = R.drawable.ic_default_system;
                } else {
                    holderImg = R.drawable.ic_default_square_system;
                }
                Glide.with(this.context).load(AvatarLoader.getAvatarUrl(f.getUserId(), true))
                        .placeholder(holderImg).error(holderImg).diskCacheStrategy(DiskCacheStrategy.NONE).into(avatarImg);
            } else {
                if (f.getUserId().equals("10001")) {
                    avatarImg.setImageResource(R.drawable.service_account_icon);
                } else if (f.getIsDevice() == 1) {
                    // Device entries get a fixed icon: android or ios the phone icon, and pc, mac
                    // or web the computer icon.
                    if ("android".equals(f.getUserId()) || "ios".equals(f.getUserId())) {
                        avatarImg.setImageResource(R.drawable.mobile_phone_icon_blue);
                    } else if ("pc".equals(f.getUserId()) || "mac".equals(f.getUserId()) || "web".equals(f.getUserId())) {
                        avatarImg.setImageResource(R.drawable.pc_icon_blue);
                    }
                } else {
                    // Unlike the plain friend list, this call passes only the id, the view and a
                    // true flag, not the Friend.
                    AvatarLoader.getInstance().displayAvatar(f.getUserId(), avatarImg, true);
                }
            }
        } else {
            avatarImg.setVisibility(View.GONE);
            headView.setVisibility(View.VISIBLE);
            // Room avatars are drawn with the current user's id as the first argument.
            AvatarLoader.getInstance().displayAvatar(app.ui.base.AppSession.getCurrentUser(this.context).getUserId(), f, headView);
        }
        // A non-empty remark name wins over the nickname.
        String name = !TextUtils.isEmpty(f.getRemarkName()) ? f.getRemarkName() : f.getNickName();
        nameView.setText(name);
        return convertView;
    }
}
