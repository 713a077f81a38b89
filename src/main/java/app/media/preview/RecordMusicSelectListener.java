/*
 * Applies a song picked in SelectMusicDialog to the record activity. It stores the song's path and
 * name and shows the name three times in tipsView, recoloured with avatar_text_bg.
 */
package app.media.preview;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.MusicInfo;
import org.prirenia.iimm.chat.ui.xrce.RecordxActivity;

public final class RecordMusicSelectListener implements SelectMusicDialog.OnMusicSelectedListener {
    public final RecordxActivity activity;

    public RecordMusicSelectListener(RecordxActivity activity) { this.activity = activity; }

    @Override
    public final void onSelected(MusicInfo musicInfo) {
        activity.musicPath = musicInfo.path;
        activity.musicName = musicInfo.getName();
        activity.tipsView.setText(musicInfo.getName() + "  " + musicInfo.getName() + "   " + musicInfo.getName());
        activity.tipsView.setTextColor(activity.getResources().getColor(R.color.avatar_text_bg));
    }
}
