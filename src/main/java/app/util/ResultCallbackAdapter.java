/*
 * Success listener that expects an UploadResult, logs its url and forwards it to the wrapped
 * listener on the main thread.
 */
package app.util;

import app.chat.util.ChatUtils;

public final class ResultCallbackAdapter implements ImageUploader.UploadSuccessListener {
    public final ImageUploader.UploadSuccessListener callback;

    public ResultCallbackAdapter(ImageUploader.UploadSuccessListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object value) {
        ImageUploader.UploadSuccessListener callback = this.callback;
        // Any other value type throws ClassCastException on the calling thread.
        app.upload.file.UploadResult result = (app.upload.file.UploadResult) value;

        ChatUtils.logObject("OBSUtils", result.url);
        // A new Handler on the main looper lets this run from any thread; a null wrapped listener
        // fails later, on the main thread.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onSuccess(result));
    }
}
