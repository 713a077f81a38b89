/*
 * Upload button handler. If the dialog has a listener, it copies the selected files and hands them
 * to the listener's outer activity. It also creates a loading dialog there. For a non-empty
 * selection it shows that dialog, resets the finished count and starts one upload per file. Each
 * upload reports through an ActivityFileListener built from the listener and that file.
 */
package app.fensarex.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import app.chat.ui.LoadingDialogHelper;
import app.chat.util.ChatUtils;

import org.prirenia.iimm.chat.ui.fensarex.AddFensaRexActivity;

/**
 * 上传选中文件按钮点击
 */
public class UploadSelectedFilesClickListener implements View.OnClickListener {

    private final FensaRexDialog fragment;

    public UploadSelectedFilesClickListener(FensaRexDialog fensaRexDialog) {
        this.fragment = fensaRexDialog;
    }

    /**
     * Works only when the listener is an AddFensaRexActivity.FileSelectListener. Any other listener
     * type fails the casts with ClassCastException.
     */
    @Override
    public void onClick(View view) {
        FensaRexDialog.FensaRexDialogListener listener = fragment.listener;
        if (listener != null) {
            //回调上传
            ArrayList files = new ArrayList<>(fragment.selectedFiles.values());
            ((AddFensaRexActivity.FileSelectListener) listener).outer.pendingFiles = files;
            ((AddFensaRexActivity.FileSelectListener) listener).outer.uploadProgress = new LoadingDialogHelper(((AddFensaRexActivity.FileSelectListener) listener).outer);
            // With no files the loading dialog is created but not shown, and no upload starts.
            if (files.size() > 0) {
                ((AddFensaRexActivity.FileSelectListener) listener).outer.uploadProgress.show();
                ((AddFensaRexActivity.FileSelectListener) listener).outer.finishedCount = 0;
                Iterator iterator = files.iterator();
                while (iterator.hasNext()) {
                    FensaRexDialog.PendingFile pendingFile = (FensaRexDialog.PendingFile) iterator.next();
                    ChatUtils.uploadFile(((AddFensaRexActivity.FileSelectListener) listener).outer, ((AddFensaRexActivity.FileSelectListener) listener).outer.coreManager, ((AddFensaRexActivity.FileSelectListener) listener).outer.coreManager.selfStatus.accessToken, ((AddFensaRexActivity.FileSelectListener) listener).outer.coreManager.user.getUserId(), pendingFile.file, new ActivityFileListener((AddFensaRexActivity.FileSelectListener) listener, pendingFile));
                }
            }
        }
    }
}
