package app.chat.media;

import android.graphics.Bitmap;

import app.imageloader.collage.callback.CollageListener;

/**
 * Keeps a room's group head, drawn from its members' avatars, so that it is shown at once the next
 * time.
 */
public class CombinedAvatarListener implements CollageListener {
    public final AvatarLoader loader;
    public final String roomId;

    public CombinedAvatarListener(AvatarLoader loader, String roomId) {
        this.loader = loader;
        this.roomId = roomId;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(Bitmap bitmap) {
        loader.groupHeads.put(roomId, bitmap);
    }
}
