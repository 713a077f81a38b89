/*
 * Async step that queries png and jpg images from the external MediaStore images collection into
 * the dialog's imageResults, then schedules the step that loads the second page.
 */
package app.fensarex.ui;

import android.provider.MediaStore;

import java.util.Arrays;

import app.util.AsyncRunner;

/**
 * 加载图片
 */
public final class ImageFilesCallback implements AsyncRunner.ResultCallback {
    public final FensaRexDialog owner;

    public ImageFilesCallback(FensaRexDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void apply(Object arg) {
        AsyncRunner.WeakTarget target = (AsyncRunner.WeakTarget) arg;

        // 查询图片
        this.owner.queryMedia(Arrays.asList(new FensaRexDialog.PopupItem("png", this.owner.imageResults, 1,
                        10240L),
                new FensaRexDialog.PopupItem("jpg", this.owner.imageResults, 1,
                        10240L)),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        target.applyNow(new LoadSecondPageCallback(this.owner));
    }
}
