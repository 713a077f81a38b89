/*
 * Finishes a voice collection item once its audio file is downloaded: it records the local path,
 * then either plays it or, if that file is already playing, restores the animation and makes the
 * item current.
 */
package chat.audio.player;

import android.text.TextUtils;
import android.view.View;

import app.imageloader2.ImageLoadingListener;

import org.prirenia.iimm.chat.audio_x.VoiceAnimViewCollection;
import org.prirenia.iimm.chat.downloader.FailReason;

public class CollectionLoadListener implements ImageLoadingListener {
    public final VoiceAnimViewCollection collection;

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, FailReason failReason, View view) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    public CollectionLoadListener(VoiceAnimViewCollection collection) {
        this.collection = collection;
    }

    @Override
    public void onLoadingComplete(String imageUri, String path, View view) {
        this.collection.localPath = path;
        this.collection.isFinishLoading = true;
        if (this.collection.isNeedPlay) {
            this.collection.playVoice();
        } else if (AudioPlayer.getInstance().state == 2 && TextUtils.equals(this.collection.localPath, AudioPlayer.getInstance().currentPath)) {
            this.collection.startAnim();
            VoiceCollectionManager manager = VoiceCollectionManager.getInstance();
            VoiceAnimViewCollection current = manager.currentCollection;
            if (current != null && this.collection != current) {
                current.resetAnim();
            }
            manager.currentCollection = this.collection;
        }
    }
}
