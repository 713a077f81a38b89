/*
 * Reacts to the cover bar in the preview activity. Choosing a cover loads it into coverView with
 * Glide. Previewing or cancelling hides the cover and restarts the video view with play(""). Only
 * onCoverPreview records the thumbnail path on the activity.
 */
package app.media.preview;

import android.view.View;

import com.bumptech.glide.Glide;

import org.prirenia.iimm.chat.ui.xrce.PreviewxActivity;
import org.prirenia.iimm.chat.ui.xrce.Xcoverbar;

public class PreviewCoverBarListener implements Xcoverbar.CoverListener {
    public final PreviewxActivity activity;

    public PreviewCoverBarListener(PreviewxActivity activity) { this.activity = activity; }

    @Override
    public void onCoverSelected(String coverPath) {
        Glide.with(activity).load(coverPath).into(activity.coverView); }

    @Override
    public void onCoverPreview(String thumbPath) {
        activity.thumbPath = thumbPath;
        String title = activity.tag;
        activity.coverView.setVisibility(View.GONE);
        activity.videoView.play("");
        //隐藏当前的封面
    }

    @Override
    public void cancel() {
        activity.coverView.setVisibility(View.GONE);
        activity.videoView.play("");
        //隐藏当前的封面
    }
}
