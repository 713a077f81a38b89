package app.util;

import android.text.TextUtils;

import com.obs.services.exception.ObsException;

import java.io.File;
import java.util.Objects;

import app.chat.util.ChatUtils;

public final class AvatarUploadTask implements Runnable {
    public final ObsUtils service;
    public final File file;
    public final String objectKey;
    public final String bucketName;
    public final a.s.b.o.k_2 options;
    public final ObsUtils.SuccessCallback successCallback;
    public final ObsUtils.ErrorCallback errorCallback;

    public AvatarUploadTask(final ObsUtils service, final File file, final String objectKey,
                            final String bucketName, final a.s.b.o.k_2 options,
                            final ObsUtils.SuccessCallback successCallback, final ObsUtils.ErrorCallback errorCallback) {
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
        final ObsUtils service = this.service;
        File file = this.file;
        final String objectKey = this.objectKey;
        String bucketName = this.bucketName;
        a.s.b.o.k_2 options = this.options;
        final ObsUtils.SuccessCallback callback = this.successCallback;
        final ObsUtils.ErrorCallback callback2 = this.errorCallback;

        Objects.requireNonNull(service);
        try {
            long startTime = System.currentTimeMillis();
            long fileSize = file.length();

            String avatarName;
            if (TextUtils.isEmpty(objectKey)) {
                avatarName = ObsUtils.buildObjectKey(file);
            } else {
                avatarName = objectKey;
            }
            a.s.b.o.n_2 request = new a.s.b.o.n_2(bucketName, avatarName);
            if (options != null) {
                request.j = options;
            }
            request.h = file;
            request.i = null;
            request.g = a.s.b.o.b_2.b;
            request.n = 512 * 1024;
            a.s.b.o.o_2 result = ObsUtils.client.w0(request);

            if (callback != null) {
                if (service.handler != null) {
                    service.handler.post(() -> {
                        callback.onSuccess(result);
                    });
                }
            }

            ChatUtils.logObject("OBSUtils", "上传头像成功：" + ObsUtils.toLogString(result.f));
        } catch (ObsException ex) {
            ex.printStackTrace();

            if (callback2 != null) {
                if (service.handler != null) {
                    service.handler.post(new ObsErrorTask(callback2, ex));
                }
            }
        }
    }
}
