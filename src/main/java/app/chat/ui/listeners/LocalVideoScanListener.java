/*
 * Receives the media scanner's completion callback and deletes the content-resolver row for the
 * scanned uri. It passes no selection, so the delete applies to that uri as given.
 */
package app.chat.ui.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import org.prirenia.iimm.chat.ui.me.LocalVideoActivity;

public class LocalVideoScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final LocalVideoActivity activity;

    public LocalVideoScanListener(LocalVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        activity.getContentResolver().delete(uri, null, null);
    }
}
