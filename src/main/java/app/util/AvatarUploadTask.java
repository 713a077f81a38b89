/*
 * Uploads one file to an OBS bucket on the calling thread and reports the outcome through the
 * owning ImageUploader's handler. run builds a PutObjectRequest from the fields set in the
 * constructor and sends it with the shared ImageUploader.obsClient. On success it posts the
 * success listener with the PutObjectResult; on an ObsException it posts an ObsErrorTask that
 * wraps the caught exception.
 */
package app.util;

import android.text.TextUtils;

import com.obs.services.exception.ObsException;
import com.obs.services.model.AccessControlList;
import com.obs.services.model.ObjectMetadata;
import com.obs.services.model.PutObjectRequest;
import com.obs.services.model.PutObjectResult;

import java.io.File;
import java.util.Objects;

import app.chat.util.ChatUtils;

public final class AvatarUploadTask implements Runnable {
    public final ImageUploader service;
    public final File file;
    public final String objectKey;
    public final String bucketName;
    public final ObjectMetadata options;
    public final ImageUploader.UploadSuccessListener successCallback;
    public final ImageUploader.UploadErrorListener errorCallback;

    public AvatarUploadTask(final ImageUploader service, final File file, final String objectKey,
                            final String bucketName, final ObjectMetadata options,
                            final ImageUploader.UploadSuccessListener successCallback, final ImageUploader.UploadErrorListener errorCallback) {
        this.service = service;
        this.file = file;
        this.objectKey = objectKey;
        this.bucketName = bucketName;
        this.options = options;
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    public final void run() {
        final ImageUploader.UploadSuccessListener callback = this.successCallback;
        final ImageUploader.UploadErrorListener errorListener = this.errorCallback;

        // A null service fails here with NullPointerException, before the try, so no error
        // listener is told.
        Objects.requireNonNull(service);
        try {
            long startTime = System.currentTimeMillis();
            long fileSize = file.length();

            String avatarName;
            // A null or empty objectKey makes the key come from
            // ImageUploader.buildObjectKey(file); any other value is used as given.
            if (TextUtils.isEmpty(objectKey)) {
                avatarName = ImageUploader.buildObjectKey(file);
            } else {
                avatarName = objectKey;
            }
            PutObjectRequest request = new PutObjectRequest(bucketName, avatarName);
            if (options != null) {
                request.setMetadata(options);
            }
            request.setFile(file);
            request.setInput(null);
            // Every object uploaded this way gets the public-read canned ACL.
            request.setAcl(AccessControlList.REST_CANNED_PUBLIC_READ);
            // Progress events are spaced 512 * 1024 = 524288 bytes apart.
            request.setProgressInterval(512 * 1024);
            PutObjectResult result = ImageUploader.obsClient.putObject(request);

            // Callbacks run on service.handler's thread; with a null handler, both the result and
            // the error are dropped without notice.
            if (callback != null) {
                if (service.handler != null) {
                    service.handler.post(() -> {
                        callback.onSuccess(result);
                    });
                }
            }

            ChatUtils.logObject("OBSUtils", "上传头像成功：" + ImageUploader.toLogString(result.getObjectUrl()));
        } catch (ObsException ex) {
            ex.printStackTrace();

            if (errorListener != null) {
                if (service.handler != null) {
                    service.handler.post(new ObsErrorTask(errorListener, ex));
                }
            }
        }
    }
}
