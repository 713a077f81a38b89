/*
 * Uploads one file and reports the outcome to a FileResultListener. The session's uploadMode and
 * the file's size pick the upload route. A non-empty parsed URL goes straight to onSuccess. An
 * empty URL or any exception instead posts a CallbackRunnable to the given Handler, so the Handler
 * must belong to the thread that should run that notice.
 */
package app.fensarex.ui;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;

import app.ui.base.AppSession;
import app.upload.file.UploadFileResult;
import app.upload.file.UploadResult;
import app.upload.image.ImageUploadResult;
import app.util.ImageUploader;

public final class FileUploadTask implements Runnable {
    public final String filePath;
    public final String fileName;
    public final File file;
    public final FileResultListener listener;
    public final Context context;
    public final AppSession config;
    public final Handler handler;

    public FileUploadTask(String filePath, String fileName, File file, FileResultListener listener,
                          Context context, AppSession config, Handler handler) {
        this.filePath = filePath;
        this.fileName = fileName;
        this.file = file;
        this.listener = listener;
        this.context = context;
        this.config = config;
        this.handler = handler;
    }

    @Override
    public final void run() {
        String url;

        // This is built up front so the empty-URL path and the catch block post the same notice.
        CallbackRunnable target = new CallbackRunnable(filePath, fileName, file, listener);
        try {
            // 文件大于1000M时上传方式不同
            if (config.getConfig().uploadMode == 2) {
                // 1024 * 1000 * 1024 = 1,048,576,000 bytes, which fits in an int and is compared
                // with the long length; only a file strictly larger than that takes the large
                // route.
                if (file.length() > 1024 * 1000 * 1024) {
                    // Each branch resets url to empty, so a null upload result leaves it empty and
                    // sends control to the failure path.
                    url = "";
                    ImageUploadResult uploadResult = ImageUploader.getInstance().uploadImageLarge(context,
                            config, file, null);
                    if (uploadResult != null) {
                        url = ImageUploader.parseUrl(uploadResult.url);
                    }
                } else {
                    url = "";
                    ImageUploadResult uploadResult = ImageUploader.getInstance().uploadImage(context, config,
                            file, null);
                    if (uploadResult != null) {
                        url = ImageUploader.parseUrl(uploadResult.url);
                    }
                }
            } else if (file.length() > 1024 * 1000 * 1024) {
                url = "";
                UploadFileResult uploadFileResult = ImageUploader.getInstance().uploadFileLarge(context, config,
                        file, null);
                if (uploadFileResult != null) {
                    url = ImageUploader.parseUrl(uploadFileResult.url);
                }
            } else {
                url = "";
                UploadResult uploadResult = ImageUploader.getInstance().uploadFile(context, config, file, null);
                if (uploadResult != null) {
                    url = ImageUploader.parseUrl(uploadResult.url);
                }
            }
            if (listener != null) {
                if (!TextUtils.isEmpty(url)) {
                    listener.onSuccess(url, file.getAbsolutePath());
                } else {
                    // With a null listener nothing is posted here, but the catch block below still
                    // posts the notice.
                    handler.post(target);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.post(target);
        }
    }
}
