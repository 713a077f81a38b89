package app.circle.business.range;

import java.io.File;

import app.util.ToastUtils;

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
        // Start events are ignored; a file that fails never reaches selectedImages and is reported to the user.
        activity.imageAdapter.notifyDataSetInvalidated();
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.showShortToast("图片压缩失败");
    }

    @Override
    public void onStart() {
    }
}
