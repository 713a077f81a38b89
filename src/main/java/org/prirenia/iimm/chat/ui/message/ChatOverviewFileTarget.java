/*
 * Receives the file Glide downloads for a long-pressed page and decodes it for a QR code off the
 * main thread; a failed download shows a decode-failed toast instead.
 */
package org.prirenia.iimm.chat.ui.message;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

import app.chat.callbacks.QrDecodeFailedCallback;
import app.chat.callbacks.QrTargetDecodeCallback;
import app.chat.callbacks.ShowDecodeFailedToastRunnable;
import app.util.AsyncRunner;

/** The long-pressed page's image file, once downloaded: it is read for a QR code in the background. */
public class ChatOverviewFileTarget extends SimpleTarget<File> {
    public final ChatOverviewActivity.QrScanListener listener;

    public ChatOverviewFileTarget(ChatOverviewActivity.QrScanListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResourceReady(File file, GlideAnimation<? super File> animation) {
        // The context comes from the activity through the listener's loader, and
        // QrDecodeFailedCallback handles an exception thrown by the decode.
        AsyncRunner.runInBackgroundWithErrorHandler(listener.loader.activity.context,
                new QrDecodeFailedCallback(this, file), new QrTargetDecodeCallback(this, file));
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // The toast runnable runs right here on the calling thread instead of being queued.
        new ShowDecodeFailedToastRunnable(this).run();
    }
}
