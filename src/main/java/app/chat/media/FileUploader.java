package app.chat.media;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.List;
import java.util.Map;

import app.ui.base.AppSession;
import app.util.ImageUploader;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads several files in one multipart request to the config's uploadUrl, with the given form
 * fields; blocks, so it runs off the main thread.
 */
public class FileUploader {

    /** The server's JSON reply, or null when the upload failed. */
    public String upload(Context context, AppSession session, Map<String, String> params, List<String> paths) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        for (String path : paths) {
            File file = new File(path);
            body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        Request request = new Request.Builder().url(session.getConfig().uploadUrl).post(body.build()).build();
        try (Response response = ImageUploader.getInstance().largeClient.newCall(request).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (Exception e) {
            Log.e("FileUploader", "upload", e);
            return null;
        }
    }
}
