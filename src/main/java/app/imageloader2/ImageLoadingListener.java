package app.imageloader2;

import android.view.View;

import org.prirenia.iimm.chat.downloader.FailReason;

/**
 * Callbacks for one load. bindView is null when no view was bound, as with CachedFileLoader.loadImage.
 */
public interface ImageLoadingListener {

    public void onLoadingStarted(String url, View bindView);

    public void onLoadingFailed(String url, FailReason failReason, View bindView);

    public void onLoadingComplete(String url, String filePath, View bindView);

    public void onLoadingCancelled(String url, View bindView);
}
