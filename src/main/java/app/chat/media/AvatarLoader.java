package app.chat.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.chat.core.AppConstants;
import app.imageloader.CollageRenderer;
import app.imageloader.RequestBuilder;
import app.ui.base.AppSession;
import app.util.AppConfig;
import app.util.AsyncRunner;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.RoomMember;
import org.prirenia.iimm.chat.db.dao.RoomMemberDao;
import org.prirenia.iimm.chat.view.HeadView;

/**
 * Loads avatars and pictures into views with Glide. A user's avatar lives on the download server
 * at avatar/o/{userId}.jpg, its thumbnail at avatar/t/{userId}.jpg.
 */
public class AvatarLoader {
    public static volatile AvatarLoader instance;

    public final Context context;
    /** Part of every avatar's cache key; a new value makes all avatars load afresh. */
    public static String avatarVersion = String.valueOf(System.currentTimeMillis());

    public AvatarLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AvatarLoader getInstance() {
        if (instance == null) {
            synchronized (AvatarLoader.class) {
                if (instance == null) {
                    instance = new AvatarLoader(MyApplication.instance);
                }
            }
        }
        return instance;
    }

    /**
     * The avatar address of a user, or null while no server config is known.
     */
    public static String getAvatarUrl(String userId, boolean thumbnail) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        AppConstants config = AppSession.getConfig(MyApplication.instance);
        if (config == null || TextUtils.isEmpty(config.downloadUrl)) {
            return null;
        }
        String base = config.downloadUrl.endsWith("/") ? config.downloadUrl : config.downloadUrl + "/";
        return base + "avatar/" + (thumbnail ? "t/" : "o/") + userId + ".jpg";
    }

    /** Forgets every cached avatar: the next display of each loads it from the server. */
    public static void clearCache() {
        avatarVersion = String.valueOf(System.currentTimeMillis());
        if (instance != null) {
            instance.groupHeads.clear();
        }
    }

    /** Fetches a user's avatar into the cache ahead of its display. */
    public static void loadAvatar(String userId) {
        preload(getInstance().context, getAvatarUrl(userId, false));
    }

    private static void preload(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).signature(new StringSignature(avatarVersion)).preload();
        }
    }

    /** The grey disc shown while an avatar loads or when there is none. */
    public static Drawable defaultHead() {
        GradientDrawable disc = new GradientDrawable();
        disc.setShape(GradientDrawable.OVAL);
        disc.setColor(0xFFD8D8D8);
        return disc;
    }

    /** A user's avatar; the default head while it loads or when there is none. */
    public void displayAvatar(String userId, ImageView imageView, boolean thumbnail) {
        Glide.with(context)
                .load(getAvatarUrl(userId, thumbnail))
                .signature(new StringSignature(avatarVersion))
                .placeholder(defaultHead())
                .error(defaultHead())
                .dontAnimate()
                .into(imageView);
    }

    /** The avatar of a contact row: the friend's own, or the group head for a room. */
    public void displayAvatar(String userId, Friend friend, ImageView imageView) {
        if (friend != null && friend.getRoomFlag() != 0) {
            Glide.clear(imageView);
            imageView.setImageDrawable(defaultHead());
            return;
        }
        displayAvatar(friend != null ? friend.getUserId() : userId, imageView, true);
    }

    /**
     * The same for a HeadView; selfUserId is the logged-in user the list belongs to.
     */
    public void displayAvatar(String selfUserId, Friend friend, HeadView headView) {
        displayAvatar(selfUserId, friend, headView.getHeadImage());
        // the row's tag names its room, so a head still drawn for a row's former room is not shown
        headView.getHeadImage().setTag(R.id.tag_group_head_room, friend != null ? friend.getRoomId() : null);
        if (friend != null && friend.getRoomFlag() != 0) {
            Bitmap cached = groupHeads.get(friend.getRoomId());
            if (cached != null) {
                headView.getHeadImage().setImageBitmap(cached);
                return;
            }
            // the group head is drawn from the avatars of its first nine members
            AsyncRunner.runInBackgroundWithErrorHandler(owner, GroupAvatarErrorLogger.INSTANCE, target -> {
                List<String> memberIds = new ArrayList<>();
                for (RoomMember member : RoomMemberDao.getInstance().getRoomMember(friend.getRoomId())) {
                    if (memberIds.size() < 9) {
                        memberIds.add(member.getUserId());
                    }
                }
                if (!memberIds.isEmpty()) {
                    target.applyNow(new GroupAvatarLoader(target.get(), friend, memberIds, headView, friend.getRoomId()));
                }
            });
        }
    }

    /**
     * A user's avatar; a user without one gets a round badge with the first character of the name.
     */
    public void loadNamedAvatar(String name, String userId, ImageView imageView, boolean thumbnail) {
        Drawable badge = new NameBadge(name, userId);
        Glide.with(context)
                .load(getAvatarUrl(userId, thumbnail))
                .signature(new StringSignature(avatarVersion))
                .placeholder(badge)
                .error(badge)
                .dontAnimate()
                .into(imageView);
    }

    /** The icon of a file of that extension. */
    public void loadFileIcon(String extension, ImageView imageView) {
        app.fensarex.ui.FileUtils.setFileTypeIcon(app.fensarex.ui.FileUtils.getFileTypeCode(extension), imageView);
    }

    /** A video's frame, by address or local path. */
    public void displayVideoThumbnail(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /** Any picture by address or local path. */
    public void displayImage(String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(defaultHead())
                .error(defaultHead())
                .into(imageView);
    }

    /**
     * A coloured circle with the first character of a name; the colour follows the user id.
     */
    public static class NameBadge extends Drawable {
        public static final int[] COLORS = {0xFF5C9CE6, 0xFF4DB6AC, 0xFFF0A04B, 0xFFE57373,
                0xFF9575CD, 0xFF81C784, 0xFF4FC3F7, 0xFFFF8A65};
        public final String text;
        public final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint letter = new Paint(Paint.ANTI_ALIAS_FLAG);

        public NameBadge(String name, String userId) {
            String trimmed = name == null ? "" : name.trim();
            text = trimmed.isEmpty() ? "?" : trimmed.substring(0, trimmed.offsetByCodePoints(0, 1));
            int hash = userId == null ? 0 : userId.hashCode();
            circle.setColor(COLORS[Math.abs(hash % COLORS.length)]);
            letter.setColor(Color.WHITE);
            letter.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            float w = getBounds().width();
            float h = getBounds().height();
            float r = Math.min(w, h) / 2f;
            float cx = getBounds().left + w / 2f;
            float cy = getBounds().top + h / 2f;
            canvas.drawCircle(cx, cy, r, circle);
            letter.setTextSize(r);
            canvas.drawText(text, cx, cy - (letter.descent() + letter.ascent()) / 2f, letter);
        }

        @Override
        public void setAlpha(int alpha) {
            circle.setAlpha(alpha);
            letter.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            circle.setColorFilter(colorFilter);
            letter.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    /** Fetches the image at url (a user's new avatar or background) into the cache ahead of its display. */
    public void cacheAvatar(String userId, String url, boolean thumbnail) {
        preload(context, url);
    }

    /** Each room's group head, drawn from its members' avatars. */
    public final Map<String, Bitmap> groupHeads = new ConcurrentHashMap<>();
    /** The target of the group heads' background work. */
    public final Owner owner = new Owner(this);

    /** The bundled avatar of the system (10000) and service (10001) accounts; null for any other user. */
    public static Integer getDefaultAvatarRes(String userId) {
        if ("10000".equals(userId)) {
            return AppConfig.avatarStyle == 0 ? R.drawable.ic_default_system : R.drawable.ic_default_square_system;
        }
        return "10001".equals(userId) ? Integer.valueOf(R.drawable.service_account_icon) : null;
    }

    /** Shows a room's head drawn from its members' avatars, in a grid of up to nine. */
    public void showGroupBitmaps(String roomId, List<Bitmap> bitmaps, HeadView headView) {
        RequestBuilder builder = new RequestBuilder(context).setWidth(60).setSpacing(1);
        builder.backgroundColor = Color.parseColor("#dddee0");
        // a list row shown again for another room in the meantime keeps its own head
        builder.imageView = roomId.equals(headView.getHeadImage().getTag(R.id.tag_group_head_room)) ? headView.getHeadImage() : null;
        builder.listener = new CombinedAvatarListener(this, roomId);
        int columns = bitmaps.size() < 2 ? 1 : bitmaps.size() <= 4 ? 2 : 3;
        builder.cellSize = columns == 1 ? builder.width : (builder.width - builder.spacing * (columns + 1)) / columns;
        CollageRenderer.SingletonHolder.instance.render(builder, bitmaps.toArray(new Bitmap[0]));
    }

    public static class Owner {
        public final AvatarLoader loader;

        public Owner(AvatarLoader loader) {
            this.loader = loader;
        }
    }
}
