package app.chat.ui;

import android.provider.MediaStore;

import java.util.Arrays;

import app.util.AsyncRunner;

public final class MediaScanCallback implements AsyncRunner.ResultCallback {
    public final FilePickerDialog popup;

    @Override
    public final void apply(Object target) {
        // Queries audio and then video from the external MediaStore, all into mediaMap. Afterwards
        // it runs SearchResultHandlerB through the WeakTarget passed as target.
        this.popup.queryMedia(Arrays.asList(new FilePickerDialog.PopupItem("mp3", this.popup.mediaMap, 2, 1048576L)), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        // mp4 and avi share a single video query.
        this.popup.queryMedia(Arrays.asList(new FilePickerDialog.PopupItem("mp4", this.popup.mediaMap, 3, 5242880L), new FilePickerDialog.PopupItem("avi", this.popup.mediaMap, 3, 10485760L)), MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        ((AsyncRunner.WeakTarget) target).applyNow(new SearchResultHandlerB(this.popup));
    }

    public MediaScanCallback(FilePickerDialog dialog) {
        this.popup = dialog;
    }
}
