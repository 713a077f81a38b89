/*
 * Builds a map marker image for one nearby user and hands it to a marker callback through the
 * WeakTarget passed in as the argument. It first loads the avatar URL with Glide as a 40 dp
 * square. If that load fails with an ExecutionException, it draws a text avatar from the title
 * instead. Any other exception is reported, and no marker is added.
 */
package app.nearby;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import app.chat.media.AvatarLoader;
import app.chat.util.ChatUtils;
import app.util.AsyncRunner;
import app.util.AvatarDrawer;
import app.util.SkinTheme;
import org.prirenia.iimm.chat.R;

/**
 * 添加地图标注
 *
 */
public final class NearbyAvatarTask implements AsyncRunner.ResultCallback {
    public final NearbyMapFragment fragment;
    public final String title;
    public final String avatarPath;
    public final double latitude;
    public final double longitude;

    public NearbyAvatarTask(NearbyMapFragment fragment, String avatarPath, double latitude, double longitude,
                            String title) {
        this.fragment = fragment;
        this.avatarPath = avatarPath;
        this.latitude = latitude;
        this.longitude = longitude;
        this.title = title;
    }

    @Override
    public final void apply(Object arg) {
        Bitmap bitmap;
        Bitmap icon;
        double latitude = this.latitude;
        double longitude = this.longitude;
        AsyncRunner.WeakTarget task = (AsyncRunner.WeakTarget) arg;
        try {
            String url = AvatarLoader.getAvatarUrl(avatarPath, true);
            // get() blocks the calling thread until the bitmap is ready or the load fails.
            icon = Glide.with(fragment.getActivity())
                    .load(url)
                    .asBitmap()
                    .centerCrop()
                    .into(ChatUtils.dpToPx(fragment.getActivity(), 40), ChatUtils.dpToPx(fragment.getActivity(), 40)).get();
            // Returning here skips the text fallback once the loaded avatar has been handed on.
            task.applyNow(new MarkerAddCallback(fragment, latitude, longitude, icon, avatarPath));
            return;
        } catch (ExecutionException e) {
            // 头像加载失败时，改用文字生成的头像
        } catch (Exception e) {
            ChatUtils.reportErrorWithCause("设置附近人头像失败", e);
            return;
        }
        // This point is reached only after an ExecutionException, because success and every other
        // exception both return above.
        try {
            List<Object> images = new ArrayList<>();
            // The title string is the drawer's only images entry.
            images.add(title);
            AvatarDrawer drawer = ChatUtils.newCacheHelper(fragment.getActivity());
            drawer.shape = 51;
            drawer.images = images;
            drawer.textSize = ChatUtils.dpToPx(fragment.getActivity(), 40);
            drawer.backgroundColor = R.color.avatar_text_bg;
            drawer.textColor = SkinTheme.getTheme(fragment.getActivity()).altColor;
            drawer.setSize(ChatUtils.dpToPx(fragment.getActivity(), 40), ChatUtils.dpToPx(fragment.getActivity(), 40));
            bitmap = drawer.createBitmap();
            task.applyNow(new MarkerAvatarCallback(fragment, latitude, longitude, bitmap, avatarPath));
        } catch (Exception e) {
            // A failure while drawing is only printed, so no marker is added for this user.
            e.printStackTrace();
        }
    }
}
