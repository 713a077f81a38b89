/*
 * When a different song is picked for the preview activity, records its path and name, shows the
 * name, and mixes the song into the current video with FfmpegTaskRunner. The mix goes to a fresh
 * output path, and PreviewProgressListener follows that job. Picking the song already stored in
 * extraText does nothing.
 */
package app.media.preview;

import app.util.FileHelper;

import ffmpeg.FFmpegExecListener;
import media.FfmpegTaskRunner;

import org.prirenia.iimm.chat.bean.MusicInfo;
import org.prirenia.iimm.chat.ui.xrce.PreviewxActivity;

public final class PreviewMusicSelectListener implements SelectMusicDialog.OnMusicSelectedListener {
    public final PreviewxActivity activity;
    public PreviewMusicSelectListener(PreviewxActivity activity) { this.activity = activity; }

    @Override
    public final void onSelected(MusicInfo musicInfo) {
        if (!musicInfo.path.equals(activity.extraText)) {
            activity.extraText = musicInfo.path;
            activity.musicName = musicInfo.getName();
            // The title shows the name three times, separated first by two spaces and then by
            // three.
            activity.titleText.setText(musicInfo.getName() + "  " + musicInfo.getName() + "   " + musicInfo.getName());
            //合成伴奏
            String musicPath = activity.extraText;
            String newOutMusicPath = FileHelper.createRecordVideoPath();
            // The source is the activity's current videoPath, so the mix builds on whatever video
            // the preview holds at that moment.
            FfmpegTaskRunner.mixMusic(activity.videoPath, musicPath, newOutMusicPath, 0.0F, 1.0F, new FFmpegExecListener(new PreviewProgressListener(activity, newOutMusicPath)));
        }
    }
}
