/*
 * Builds a group chat's head image from its members' avatars once an AsyncRunner result arrives,
 * and ignores the result value itself. With AppConfig.avatarStyle 0 it gathers one bitmap per
 * member, decoding bundled default resources at once and fetching the rest through Glide, and
 * hands them to AvatarLoader.showGroupBitmaps. With any other style it gives every member URL to
 * the collage RequestBuilder, which lays them out in the head image.
 */
package app.chat.media;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import app.imageloader.RequestBuilder;
import app.imageloader.collage.layout.DingLayoutManager;
import app.util.AppConfig;
import app.util.AsyncRunner;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.view.HeadView;

public final class GroupAvatarLoader implements AsyncRunner.ResultCallback {
    public final AvatarLoader.Owner owner;

    public final Friend friend;

    public final List memberIds;

    public final HeadView headView;

    public final String avatarKey;

    public GroupAvatarLoader(AvatarLoader.Owner owner, Friend friend, List memberIds, HeadView headView, String avatarKey) {
        this.owner = owner;
        this.friend = friend;
        this.memberIds = memberIds;
        this.headView = headView;
        this.avatarKey = avatarKey;
    }

    @Override
    public final void apply(Object value) {
        AvatarLoader.Owner owner = this.owner;

        if (AppConfig.avatarStyle == 0) {
            // Decode local default avatars directly, load remote ones one by one
            AvatarLoader loader = owner.loader;
            String roomId = friend.getRoomId();
            ImageView headImage = headView.getHeadImage();
            int size = this.memberIds.size();
            // Keyed by member index, so values() comes out in memberIds order whatever order the
            // entries are added in. With three members, slots 0, 1 and 2 give the collage in that
            // order even if slot 2 was filled first.
            TreeMap bitmapsByIndex = new TreeMap<>();
            for (int i = 0; i < this.memberIds.size(); i++) {
                String memberId = (String) this.memberIds.get(i);
                Integer num = AvatarLoader.getDefaultAvatarRes(memberId);
                String numText = "" + num;
                if (num != null) {
                    bitmapsByIndex.put(i, BitmapFactory.decodeResource(headImage.getResources(), num.intValue()));
                    // The group is shown only once every index has an entry. For example, when all
                    // three members have default resources, the call happens after the third
                    // decode. An empty memberIds list never gets here, so nothing is shown.
                    if (bitmapsByIndex.size() == size) {
                        loader.showGroupBitmaps(roomId, new ArrayList<>(bitmapsByIndex.values()), headView);
                    }
                } else {
                    String avatarUrl = AvatarLoader.getAvatarUrl(memberId, true);
                    Glide.with(headImage.getContext().getApplicationContext())
                            .load(avatarUrl)
                            .asBitmap()
                            .placeholder(R.drawable.default_head)
                            .error(R.drawable.default_head)
                            .dontAnimate()
                            .into(new MemberAvatarTarget(loader, avatarUrl, bitmapsByIndex, i, size, roomId, headView, headImage));
                }
            }
        } else {
            AvatarLoader loader = owner.loader;
            String roomId = friend.getRoomId();
            ImageView headImage = headView.getHeadImage();
            ArrayList avatarUrls = new ArrayList<>();
            for (String memberId : (List<String>) this.memberIds) {
                avatarUrls.add(AvatarLoader.getAvatarUrl(memberId, true));
            }
            // Every member contributes a URL, including members who have a bundled default, and
            // the collage count follows the array length.
            String[] urls = (String[]) avatarUrls.toArray(new String[avatarUrls.size()]);
            Context context = loader.context;
            RequestBuilder requestBuilder = new RequestBuilder(context);
            requestBuilder.layoutManager = new DingLayoutManager();
            // The collage is configured 60 wide with 1 of spacing between tiles, on a light grey
            // background, with default_head as the placeholder.
            requestBuilder.setWidth(60);
            requestBuilder.setSpacing(1);
            requestBuilder.backgroundColor = Color.parseColor("#dddee0");
            requestBuilder.placeholderResId = R.drawable.default_head;
            requestBuilder.urls = urls;
            requestBuilder.count = urls.length;
            requestBuilder.imageView = headImage;
            requestBuilder.listener = new CombinedAvatarListener(loader, roomId);
            requestBuilder.load();
        }
    }
}
