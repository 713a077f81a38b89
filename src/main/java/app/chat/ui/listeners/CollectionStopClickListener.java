/*
 * On click, stops any voice clip that is playing and releases all video players, then finishes the
 * collection screen.
 */
package app.chat.ui.listeners;

import android.app.Activity;
import android.view.View;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.Objects;

import org.prirenia.iimm.chat.audio_x.VoicePlayer;
import org.prirenia.iimm.chat.ui.me.MyCollection;

public class CollectionStopClickListener implements View.OnClickListener {

    public final MyCollection collection;

    public CollectionStopClickListener(MyCollection myCollection) {
        this.collection = myCollection;
    }

    @Override
    public void onClick(View view) {
        int noValue = MyCollection.NO_VALUE;
        Objects.requireNonNull(this.collection);
        // Playback is stopped before finish(), so audio or video started from this screen does not
        // keep running after it closes.
        VoicePlayer.getInstance().stopIfPlaying();
        JCVideoPlayer.releaseAllVideos();
        this.collection.finish();
    }
}
