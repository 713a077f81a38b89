/*
 * Several of these targets, one per member, share one TreeMap of slots keyed by member index, and
 * each fills its own slot whether Glide loads the avatar or fails. The target whose fill makes the
 * map reach count entries hands the bitmaps to the loader's showGroupBitmaps. TreeMap keeps them
 * in index order, not the order the loads finished in.
 */
package app.chat.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.TreeMap;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.view.HeadView;

/**
 * One member's avatar in a group head: keeps the bitmap in the member's slot (the default head
 * when it fails to load) and shows the group head once every slot is filled.
 */
public class MemberAvatarTarget extends SimpleTarget<Bitmap> {
    public final AvatarLoader loader;
    public final String url;
    public final TreeMap<Integer, Bitmap> slots;
    public final int index;
    public final int count;
    public final String roomId;
    public final HeadView headView;
    public final ImageView headImage;

    public MemberAvatarTarget(AvatarLoader loader, String url, TreeMap<Integer, Bitmap> slots, int index, int count,
                              String roomId, HeadView headView, ImageView headImage) {
        this.loader = loader;
        this.url = url;
        this.slots = slots;
        this.index = index;
        this.count = count;
        this.roomId = roomId;
        this.headView = headView;
        this.headImage = headImage;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        fill(resource);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // A failed load still fills its slot, so one bad avatar cannot keep the group head from
        // being drawn.
        fill(BitmapFactory.decodeResource(headImage.getResources(), R.drawable.default_head));
    }

    public void fill(Bitmap bitmap) {
        slots.put(index, bitmap);
        // With count 4 and indices 0 to 3, only the fourth distinct index brings size to 4. A
        // repeated index replaces its bitmap and adds nothing.
        if (slots.size() == count) {
            loader.showGroupBitmaps(roomId, new ArrayList<>(slots.values()), headView);
        }
    }
}
