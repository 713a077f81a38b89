/*
 * Toggles preview playback for a song row in SelectMusicDialog. A tap on a new row, or any tap
 * while searching, stops the player, resets the previous row's state to 0 and records the new row
 * as the dialog's selection. The track then plays at once from the cached file with state 1, or is
 * fetched first with state 2 and MusicDownloadListener attached. Each state change is followed by
 * an adapter refresh of that row.
 */
package app.media.preview;

import android.view.View;

import java.io.File;
import java.util.List;

import chat.audio.player.AudioPlayer;
import app.imageloader2.CachedFileLoader;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.MusicInfo;

public final class MusicItemPlayListener implements View.OnClickListener {
    public final SelectMusicDialog.MusicViewHolder holder;

    public MusicItemPlayListener(SelectMusicDialog.MusicViewHolder holder) { this.holder = holder; }

    @Override
    public final void onClick(View v) {
        SelectMusicDialog.MusicViewHolder holder = this.holder;
        SelectMusicDialog dialog = holder.dialog;
        int adapterPosition = holder.getAdapterPosition();
        // Outside search, tapping the row that is already selected does nothing, so a second tap
        // neither restarts nor stops it.
        if (dialog.searching || dialog.selectedIndex != adapterPosition) {
            AudioPlayer.getInstance().stop();
            List<MusicInfo> list;
            if (dialog.searching) {
                list = dialog.searchResults;
            } else {
                list = dialog.results;
            }
            // 复位上一条的播放状态
            if (dialog.selectedIndex > -1) {
                // The size check skips the refresh when the old position lies past the current list,
                // e.g. after switching to shorter search results.
                int size = list.size();
                int selected = dialog.selectedIndex;
                if (dialog.selected != null) {
                    dialog.selected.state = 0;
                }
                // selected is reset even when its old position is past the list; only the refresh
                // is skipped.
                if (size > selected) {
                    dialog.adapter.notifyItemChanged(dialog.selectedIndex);
                }
            }
            // The selection is recorded before the cache lookup, and both branches below address
            // the row through selectedIndex.
            dialog.selectedIndex = adapterPosition;
            dialog.selected = list.get(adapterPosition);
            MusicInfo info = list.get(adapterPosition);
            // The cache directory is set on the shared CachedFileLoader instance before lookup, so
            // getCacheFile resolves against the app's music path.
            CachedFileLoader.getInstance().setDiskCacheDir(MyApplication.instance.externalMusicPath);
            File file = CachedFileLoader.getInstance().getCacheFile(info.getPath());
            info.getPath();
            // 已缓存则直接播放，否则先下载
            if (file.exists()) {
                list.get(dialog.selectedIndex).state = 1;
                dialog.adapter.notifyItemChanged(dialog.selectedIndex);
                AudioPlayer.getInstance().playFile(file);
            } else {
                list.get(dialog.selectedIndex).state = 2;
                dialog.adapter.notifyItemChanged(dialog.selectedIndex);
                // MusicDownloadListener receives the dialog and the same list that was in use when
                // the tap happened.
                CachedFileLoader.getInstance().loadImage(info.getPath(), new MusicDownloadListener(dialog, list));
            }
        }
    }
}
