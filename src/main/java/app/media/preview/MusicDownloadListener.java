/*
 * Reacts to the download of the track selected in SelectMusicDialog. When a download finishes for
 * the current selection, it switches that track to its local file, starts playback and marks its
 * list row as playing. A failed download shows a short toast.
 */
package app.media.preview;

import android.content.Context;
import android.view.View;

import app.imageloader2.ImageLoadingListener;
import app.imageloader2.CachedFileLoader;
import app.util.ToastUtils;

import chat.audio.player.AudioPlayer;

import java.util.List;

import org.prirenia.iimm.chat.bean.MusicInfo;
import org.prirenia.iimm.chat.downloader.FailReason;

public class MusicDownloadListener implements ImageLoadingListener {
    public final SelectMusicDialog dialog;
    public final List list;

    public MusicDownloadListener(SelectMusicDialog selectMusicDialog, List list) {
        this.dialog = selectMusicDialog;
        this.list = list;

    }

    @Override
    public void onLoadingCancelled(String url, View view) {
        String tag = this.dialog.tag;
    }

    @Override
    public void onLoadingStarted(String url, View view) {
        String tag = this.dialog.tag;
    }

    @Override
    public void onLoadingComplete(String url, String filePath, View view) {
        String tag = this.dialog.tag;
        // Only a finished file matching the cache path for the still-selected track is played, so
        // a download that ends after another track was picked is ignored.
        if (CachedFileLoader.getInstance().getCacheFile(this.dialog.selected.getPath()).getAbsolutePath().equals(filePath)) {
            this.dialog.selected.setPath(filePath);
            AudioPlayer.getInstance().play(filePath);
            ((MusicInfo) this.list.get(this.dialog.selectedIndex)).state = 1;
            this.dialog.adapter.notifyItemChanged(this.dialog.selectedIndex);
        }
    }

    @Override
    public void onLoadingFailed(String url, FailReason failReason, View view) {
        String tag = this.dialog.tag;
        this.dialog.selected.getPath();
        Context context = this.dialog.context;
        ToastUtils.showShortToast("文件下载失败");
    }

}
