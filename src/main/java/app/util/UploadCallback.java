/*
 * Receives upload results from the COS XML client. On failure it posts an UploadErrorRunner for
 * the error listener to the uploader's Handler, so the listener runs on that Handler's thread
 * rather than on the thread that reported the failure.
 */
package app.util;

import android.content.Context;
import android.os.Handler;

import app.ui.base.AppSession;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;

public class UploadCallback implements CosXmlResultListener {
    public final ImageUploader uploader;
    public final ImageUploader.UploadSuccessListener listener;
    public final Context context;
    public final AppSession user;
    public final String path;
    public final double progress;
    public final ImageUploader.UploadErrorListener failCallback;

    public UploadCallback(ImageUploader imageUploader, ImageUploader.UploadSuccessListener uploadSuccessListener, Context context, AppSession user, String path, double progress, long j, ImageUploader.UploadErrorListener uploadErrorListener) {
        this.uploader = imageUploader;
        this.listener = uploadSuccessListener;
        this.context = context;
        this.user = user;
        this.path = path;
        this.progress = progress;
        this.failCallback = uploadErrorListener;
    }

    @Override
    public void onFail(CosXmlRequest request, CosXmlClientException cosXmlClientException, CosXmlServiceException cosXmlServiceException) {
        // uploader.handler is read at failure time; when it is null the failure is reported to no
        // one.
        Handler handler = this.uploader.handler;
        if (handler != null) {
            ImageUploader.UploadErrorListener uploadErrorListener = this.failCallback;
            // Only the listener goes into UploadErrorRunner and neither exception argument is
            // forwarded, so the listener learns that the upload failed but not why.
            handler.post(new UploadErrorRunner(uploadErrorListener));
        }
    }
}
