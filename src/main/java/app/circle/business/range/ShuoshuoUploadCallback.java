package app.circle.business.range;

import java.io.File;

import top.zibin.luban.OnCompressListener;

import org.prirenia.iimm.chat.ui.circle.range.SendShuoshuoActivity;

/**
 * Each image that arrives here is appended to the activity's image list.
 */
public class ShuoshuoUploadCallback implements OnCompressListener {
    public final SendShuoshuoActivity activity;

    public ShuoshuoUploadCallback(SendShuoshuoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(File file) {
        activity.selectedImages.add(file.getPath());
        // Errors and start events are ignored, so a file that fails never reaches selectedImages.
        activity.imageAdapter.notifyDataSetInvalidated();
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onStart() {
    }
}
