/*
 * Handles a tap on a song row in SelectMusicDialog. It stops any preview playback, dismisses the
 * dialog and, if a listener is set, passes the chosen MusicInfo to it. The row is looked up by
 * adapter position in the search results or the full list, depending on whether the dialog is
 * searching.
 */
package app.media.preview;

import android.view.View;

import java.io.File;

import chat.audio.player.AudioPlayer;
import app.imageloader2.CachedFileLoader;

import org.prirenia.iimm.chat.bean.MusicInfo;

public final class MusicItemClickListener implements View.OnClickListener {
    public final SelectMusicDialog.MusicViewHolder holder;

    public MusicItemClickListener(SelectMusicDialog.MusicViewHolder holder) { this.holder = holder; }

    @Override
    public final void onClick(View v) {
        SelectMusicDialog.MusicViewHolder holder = this.holder;
        AudioPlayer.getInstance().stop();
        holder.dialog.dismiss();
        SelectMusicDialog dialog = holder.dialog;
        if (dialog.listener != null) {
            MusicInfo info = (dialog.searching ? dialog.searchResults : dialog.results).get(holder.getAdapterPosition());
            // 已缓存到本地时改用本地文件路径
            File file = CachedFileLoader.getInstance().getCacheFile(info.getPath());
            if (file.exists()) {
                // The path is rewritten on the list's own MusicInfo, so that entry keeps the local
                // path afterwards.
                info.setPath(file.getAbsolutePath());
            }
            holder.dialog.listener.onSelected(info);
        }
    }
}
