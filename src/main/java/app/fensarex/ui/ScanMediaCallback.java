/*
 * Callback run off the main thread that queries mp3 audio and mp4 and avi video from the media
 * store's external content URIs into the dialog's media map. The weak target then applies
 * FileListRefreshCallback, which redraws the list from that map.
 */
package app.fensarex.ui;

import android.provider.MediaStore;

import java.util.Arrays;

import app.util.AsyncRunner.ResultCallback;
import app.util.AsyncRunner.WeakTarget;

/**
 * 扫描多媒体文件的子线程回调，需要在主线程刷新的
 */
final class ScanMediaCallback implements ResultCallback {

    private final FensaRexDialog fragment;

    ScanMediaCallback(FensaRexDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void apply(Object value) {
        WeakTarget weakTarget = (WeakTarget) value;
        fragment.queryMedia(Arrays.asList(new FensaRexDialog.PopupItem("mp3", fragment.mediaMap, 2, 1024 * 1024L)), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        // For video the last argument is 5 * 1024 * 1024L = 5242880 for mp4 and 10 * 1024 * 1024L
        // = 10485760 for avi.
        fragment.queryMedia(Arrays.asList(new FensaRexDialog.PopupItem("mp4", fragment.mediaMap, 3, 5 * 1024 * 1024L),
                new FensaRexDialog.PopupItem("avi", fragment.mediaMap, 3, 10 * 1024 * 1024L)), MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        //刷新UI
        weakTarget.applyNow(new FileListRefreshCallback(fragment));
    }
}
