package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.chat.core.AppConstants;
import app.ui.base.AppSession;
import app.upload.file.UploadFileResult;
import app.upload.file.UploadResult;
import app.upload.image.ImageUploadResult;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import com.obs.services.ObsClient;

import org.prirenia.iimm.chat.MyApplication;

/**
 * Uploads files to the server's uploadUrl (multipart: access_token, userId, validTime=-1, file) and
 * reads the stored file's address from the reply
 * {resultCode, total, success, data: {images|audios|videos|files|others: [{originalUrl, ...}]}}.
 * The upload methods block: call them off the main thread. They return null when the upload fails.
 */
public class ImageUploader {
    public static final String[] KINDS = {"images", "videos", "audios", "files", "others"};
    public static volatile ImageUploader instance;

    /** Normal uploads give up after a minute of silence; large ones wait as long as it takes. */
    public final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    public final OkHttpClient largeClient = client.newBuilder()
            .readTimeout(0, TimeUnit.SECONDS)
            .writeTimeout(0, TimeUnit.SECONDS)
            .build();

    /** The main thread, where the upload tasks' listeners hear their answers. */
    public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
    /**
     * The OBS store that AvatarUploadTask puts avatars into; null, since the config names no OBS
     * endpoint, keys or bucket (uploads go to the server's uploadUrl).
     */
    public static ObsClient obsClient;

    /** Bytes sent so far, reported from the uploading thread. */
    public interface ProgressListener {
        void onProgress(long sent, long total);
    }

    public static ImageUploader getInstance() {
        if (instance == null) {
            synchronized (ImageUploader.class) {
                if (instance == null) {
                    instance = new ImageUploader();
                }
            }
        }
        return instance;
    }

    public ImageUploadResult uploadImage(Context context, AppSession session, File file, ProgressListener progress) throws IOException {
        return fill(new ImageUploadResult(), upload(client, session, file, progress), file);
    }

    public ImageUploadResult uploadImageLarge(Context context, AppSession session, File file, ProgressListener progress) throws IOException {
        return fill(new ImageUploadResult(), upload(largeClient, session, file, progress), file);
    }

    public UploadResult uploadFile(Context context, AppSession session, File file, ProgressListener progress) throws IOException {
        return fill(new UploadResult(), upload(client, session, file, progress), file);
    }

    public UploadFileResult uploadFileLarge(Context context, AppSession session, File file, ProgressListener progress) throws IOException {
        return fill(new UploadFileResult(), upload(largeClient, session, file, progress), file);
    }

    public interface UploadSuccessListener {
        void onSuccess(Object result);
    }

    public interface UploadErrorListener {
        void error(String msg);
    }

    /**
     * Uploads a user's avatar in the background; the listeners are called on the main thread with
     * the stored file (an UploadResult) or the reason it failed.
     */
    public static void uploadAvatar(String userId, File file, Context context, AppSession session,
                                    UploadSuccessListener success, UploadErrorListener error) {
        android.os.Handler main = getInstance().handler;
        new Thread(() -> {
            try {
                UploadResult result = fill(new UploadResult(), getInstance().upload(getInstance().client, session, file, null,
                        session.getConfig().avatarUploadUrl), file);
                if (result != null) {
                    new ResultCallbackAdapter(success).onSuccess(result);
                    return;
                }
                main.post(() -> error.error("upload refused"));
            } catch (IOException e) {
                main.post(new ExceptionErrorTask(error, e));
            } catch (RuntimeException e) {
                main.post(() -> error.error(e.getMessage()));
            }
        }, "avatar-upload-" + userId).start();
    }

    /** A store's object key for the file that no other upload takes, with the file's extension. */
    public static String buildObjectKey(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return UiUtils.randomUuid() + (dot < 0 ? "" : name.substring(dot));
    }

    /** A value as the log shows it (JSON). */
    public static String toLogString(Object value) {
        return JSON.toJSONString(value);
    }

    /**
     * A stored file's address as a full URL: absolute addresses stay, relative ones are resolved
     * against the config's downloadUrl.
     */
    public static String parseUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        AppConstants config = AppSession.getConfig(MyApplication.instance);
        String base = config == null ? null : config.downloadUrl;
        if (TextUtils.isEmpty(base)) {
            return url;
        }
        if (base.endsWith("/") && url.startsWith("/")) {
            return base + url.substring(1);
        }
        return base.endsWith("/") || url.startsWith("/") ? base + url : base + "/" + url;
    }

    /**
     * Posts the file and returns the first stored file of the reply, or null when the server
     * refused it.
     */
    public JSONObject upload(OkHttpClient http, AppSession session, File file, ProgressListener progress) throws IOException {
        return upload(http, session, file, progress, null);
    }

    /** The same to another address (url null: the config's uploadUrl). */
    public JSONObject upload(OkHttpClient http, AppSession session, File file, ProgressListener progress, String url) throws IOException {
        AppConstants config = session.getConfig();
        if (config == null || TextUtils.isEmpty(config.uploadUrl)) {
            throw new IOException("没有上传地址");
        }
        String token = AppSession.getSelfStatus(session.context).accessToken;
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("access_token", token == null ? "" : token)
                .addFormDataPart("userId", session.getUserId() == null ? "" : session.getUserId())
                .addFormDataPart("validTime", "-1")
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        Request request = new Request.Builder()
                .url(url != null ? url : config.uploadUrl)
                .post(progress == null ? body : new CountingBody(body, progress))
                .build();
        try (Response response = http.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            JSONObject reply = JSON.parseObject(response.body().string());
            JSONObject data = reply == null ? null : reply.getJSONObject("data");
            if (data == null || reply.getIntValue("resultCode") != 1) {
                return null;
            }
            for (String kind : KINDS) {
                JSONArray list = data.getJSONArray(kind);
                if (list != null && !list.isEmpty()) {
                    return list.getJSONObject(0);
                }
            }
            return null;
        }
    }

    /**
     * Posts the files in one request and returns the server's reply as it came; success hears the
     * stored files' URLs. On a refusal or a broken connection error hears why and null is returned.
     */
    public String uploadFiles(List<String> paths, UploadSuccessListener success, UploadErrorListener error,
                              ProgressListener progress, Context context, AppSession session) {
        AppConstants config = session.getConfig();
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("access_token", String.valueOf(AppSession.getSelfStatus(session.context).accessToken))
                .addFormDataPart("userId", String.valueOf(session.getUserId()));
        for (String path : paths) {
            File file = new File(path);
            body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        try {
            if (config == null || TextUtils.isEmpty(config.uploadUrl)) {
                throw new IOException("没有上传地址");
            }
            MultipartBody built = body.build();
            Request request = new Request.Builder().url(config.uploadUrl)
                    .post(progress == null ? built : new CountingBody(built, progress)).build();
            try (Response response = largeClient.newCall(request).execute()) {
                String text = response.body() == null ? "" : response.body().string();
                JSONObject reply = response.isSuccessful() ? JSON.parseObject(text) : null;
                if (reply == null || reply.getIntValue("resultCode") != 1) {
                    error.error(reply == null ? "HTTP " + response.code() : reply.getString("resultMsg"));
                    return null;
                }
                List<String> urls = new ArrayList<>();
                for (String kind : KINDS) {
                    JSONArray list = reply.getJSONObject("data").getJSONArray(kind);
                    for (int i = 0; list != null && i < list.size(); i++) {
                        urls.add(list.getJSONObject(i).getString("originalUrl"));
                    }
                }
                success.onSuccess(urls);
                return text;
            }
        } catch (IOException | RuntimeException e) {
            error.error(e.getMessage());
            return null;
        }
    }

    public static <T extends UploadResult> T fill(T result, JSONObject stored, File file) {
        if (stored == null) {
            return null;
        }
        result.url = stored.getString("originalUrl");
        String name = stored.getString("originalFileName");
        result.fileName = TextUtils.isEmpty(name) ? file.getName() : name;
        result.size = stored.containsKey("size") ? stored.getLongValue("size") : file.length();
        return result;
    }

    /**
     * Reports the bytes written through the wrapped body.
     */
    public static class CountingBody extends RequestBody {
        public final RequestBody body;
        public final ProgressListener listener;

        public CountingBody(RequestBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                long sent;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    sent += byteCount;
                    listener.onProgress(sent, total);
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            body.writeTo(buffered);
            buffered.flush();
        }
    }

    /** Upload progress in percent. */
    public interface ProgressCallback {
        void onProgress(int percent);
    }

    /** Gets the value of a finished upload task. */
    public interface UploadResultListener {
        void onResult(Object value);
    }
}
