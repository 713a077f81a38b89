/*
 * Uploads a chat message's local file to the configured upload URL as a single multipart/form-data
 * POST, then reports the outcome to an UploadHelper.UploadListener. While the file streams, each
 * chunk posts an EventUploadFileRate on the default EventBus and saves the percentage through
 * ChatMessageDao. On a 200 reply the JSON body is parsed into UploadFileResult, a URL is picked
 * from it by message type, and that URL is written to the upload cache and to the message row.
 * Every listener call is posted to the given Handler, so it runs on that handler's thread rather
 * than the one executing run(). With a null listener the database work still happens but nothing
 * is posted.
 */
package app.chat.media;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import app.chat.util.ChatUtils;
import app.ui.base.AppSession;
import app.util.UiUtils;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.EventUploadFileRate;
import org.prirenia.iimm.chat.bean.UploadFileResult;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.db.dao.UploadingFileDao;

public final class FileUploadTask implements Runnable {
    public final UploadHelper.UploadListener listener;
    public final Handler handler; public final String sessionId; public final ChatMessage message; public final String token; public final String userId; public final File file;

    public FileUploadTask(UploadHelper.UploadListener uploadListener, Handler handler, String sessionId, ChatMessage msg, String token, String userId, File file) {
        this.handler = handler;
        this.listener = uploadListener;
        this.sessionId = sessionId;
        this.file = file;
        this.message = msg;
        this.token = token;
        this.userId = userId;
    }

    @Override // java.lang.Runnable
    public void run() {
        String type;
        UploadFileResult result;
        String fileUrl = AppSession.getConfig(MyApplication.appContext).uploadUrl;
        // With no upload URL configured the task fails at once, without opening a connection.
        if (TextUtils.isEmpty(fileUrl)) {
            if (this.listener != null) {
                this.handler.post(() -> listener.onFailure(sessionId, message));
            }
            return;
        }
        // A random UUID boundary makes it unlikely that the delimiter appears inside the file
        // bytes.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection connection = null;
        int progress;
        try {
            // The token and user id travel as query parameters, appended exactly as given, not as
            // form fields.
            URL url = new URL(fileUrl + "?access_token=" + this.token + "&userId=" + this.userId);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            // Allows 30 s to connect and 60 s per read; a timeout throws and ends in the catch
            // below, which reports failure.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
            StringBuilder sb = new StringBuilder();
            sb.append("--");
            sb.append(boundary);
            sb.append("\r\n");
            dos.writeBytes(sb.toString());
            // The header is written as UTF-8 bytes because DataOutputStream.writeBytes keeps only
            // the low byte of each char, which would corrupt non-ASCII file names.
            dos.write(("Content-Disposition: form-data; name=\"file\"; filename=\"" + this.file.getName() + "\"\r\n")
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8));
            // The MIME type is taken from the lowercased extension, so "Clip.MP4" gives video/mp4;
            // both .amr and .mp3 are labelled audio/amr, and anything unmatched is sent as
            // application/octet-stream.
            String fName = this.file.getName().toLowerCase();
            if (!fName.endsWith(".jpg") && !fName.endsWith(".jpeg")) {
                if (fName.endsWith(".png")) {
                    type = "image/png";
                } else if (fName.endsWith(".gif")) {
                    type = "image/gif";
                } else if (fName.endsWith(".mp4")) {
                    type = "video/mp4";
                } else if (fName.endsWith(".amr") || fName.endsWith(".mp3")) {
                    type = "audio/amr";
                } else {
                    type = "application/octet-stream";
                }
            } else {
                type = "image/jpeg";
            }
            dos.writeBytes("Content-Type: " + type + "\r\n");
            // The blank line ends the part headers; the file bytes follow directly.
            dos.writeBytes("\r\n");
            FileInputStream fis = new FileInputStream(this.file);
            // The finally block closes the file stream even when a write to the connection throws.
            try {
            long fileSize = this.file.length();
            long totalRead = 0;
            byte[] buf = new byte[4096];
            while (true) {
                int bytesRead = fis.read(buf);
                if (bytesRead == -1) {
                    break;
                }
                dos.write(buf, 0, bytesRead);
                totalRead += (long) bytesRead;
                // The percentage is cumulative: for a 10000-byte file, reads of 4096, 4096 and
                // 1808 bytes give 40, 81 and 100. An empty file hits -1 on the first read, so the
                // division never runs with a zero size.
                progress = (int) ((100 * totalRead) / fileSize);
                // Each 4 KB chunk triggers both an event and a database write, keyed by packet id
                // and row id respectively.
                EventBus.getDefault().post(new EventUploadFileRate(this.message.getPacketId(), progress));
                ChatMessageDao.getInstance().updateMessageUploadSchedule(this.userId, this.sessionId, this.message.get_id(), progress);
            }
            } finally {
                fis.close();
            }
            dos.writeBytes("\r\n");
            // The closing boundary carries a trailing "--" to mark the end of the multipart body.
            dos.writeBytes("--" + boundary + "--\r\n");
            dos.flush();
            dos.close();
            // Reading the response code completes the request and blocks until the server answers
            // or the read timeout expires.
            int responseCode = connection.getResponseCode();
            UploadHelper.writeDebugLog(MyApplication.appContext, "responseCode=" + responseCode);
            // Any status other than exactly 200 is treated as failure, and the return still passes
            // through the finally that disconnects.
            if (responseCode != 200) {
                if (this.listener != null) {
                    this.handler.post(() -> listener.onFailure(sessionId, message));
                }
                return;
            }
            // The body is decoded with the platform default charset, and its lines are joined
            // without separators.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder responseText = new StringBuilder();
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                responseText.append(line);
            }
            bufferedReader.close();
            String responseStr = responseText.toString();
            UploadHelper.writeDebugLog(MyApplication.appContext, "response body: " + responseStr);
            // These records are cleared before parsing, so they are also gone when parsing fails
            // or no URL is found. They remain only after a non-200 status or an earlier exception.
            UploadingFileDao.getInstance().deleteUploadingFile(this.userId, this.message.getPacketId());
            UploadHelper.pendingMessages.remove(this.message.getPacketId());
            try {
                result = JSON.parseObject(responseStr, UploadFileResult.class);
            } catch (Exception e) {
                ChatUtils.reportErrorWithCause("上传文件响应解析失败", e);
                if (this.listener != null) {
                    this.handler.post(() -> listener.onFailure(sessionId, message));
                }
                return;
            }
            StringBuilder parsedLog = new StringBuilder();
            parsedLog.append("parsed: failure=");
            parsedLog.append(result.getFailure());
            parsedLog.append(" resultCode=");
            parsedLog.append(result.getResultCode());
            parsedLog.append(" success=");
            parsedLog.append(result.getSuccess());
            parsedLog.append(" data=");
            parsedLog.append(result.getData() != null);
            UploadHelper.writeDebugLog(MyApplication.appContext, parsedLog.toString());
            // Success requires a success value of at least 1 and a non-null data object; anything
            // else goes to onFailure.
            if (result.getSuccess() >= 1 && result.getData() != null) {
                UploadFileResult.Data data = result.getData();
                String uploadedUrl = null;
                // Image and location messages prefer the image URL and fall back to the "other"
                // URL. Voice and video take only their own field, and file messages try file,
                // video, audio, image, then other. Any other message type leaves the URL null and
                // fails.
                if (this.message.getType() == XmppMessage.TYPE_IMAGE || this.message.getType() == XmppMessage.TYPE_LOCATION) {
                    String imageUrl = UploadHelper.getImageUrl(data);
                    uploadedUrl = imageUrl;
                    if (TextUtils.isEmpty(imageUrl)) {
                        uploadedUrl = UploadHelper.getOtherUrl(data);
                    }
                } else if (this.message.getType() == XmppMessage.TYPE_VOICE) {
                    uploadedUrl = UploadHelper.getAudioUrl(data);
                } else if (this.message.getType() == XmppMessage.TYPE_VIDEO) {
                    uploadedUrl = UploadHelper.getVideoUrl(data);
                } else if (this.message.getType() == XmppMessage.TYPE_FILE) {
                    uploadedUrl = UploadHelper.getFileUrl(data);
                    if (TextUtils.isEmpty(uploadedUrl)) {
                        uploadedUrl = UploadHelper.getVideoUrl(data);
                        if (TextUtils.isEmpty(uploadedUrl)) {
                            uploadedUrl = UploadHelper.getAudioUrl(data);
                            if (TextUtils.isEmpty(uploadedUrl)) {
                                uploadedUrl = UploadHelper.getImageUrl(data);
                                if (TextUtils.isEmpty(uploadedUrl)) {
                                    uploadedUrl = UploadHelper.getOtherUrl(data);
                                }
                            }
                        }
                    }
                }
                UploadHelper.writeDebugLog(MyApplication.appContext, "fileUrl=" + uploadedUrl + " type=" + this.message.getType());
                if (!TextUtils.isEmpty(uploadedUrl)) {
                    // The upload cache and the message row are updated whether or not a listener
                    // exists, but the in-memory message is changed only when there is a listener
                    // to receive it.
                    UiUtils.saveUploadCache(MyApplication.instance, uploadedUrl, this.message.getFilePath());
                    ChatMessageDao.getInstance().updateMessageUploadState(this.userId, this.sessionId, this.message.get_id(), true, uploadedUrl);
                    if (this.listener != null) {
                        this.message.setContent(uploadedUrl);
                        this.message.setUpload(true);
                        this.handler.post(() -> listener.onSuccess(sessionId, message));
                    }
                } else if (this.listener != null) {
                    this.handler.post(() -> listener.onFailure(sessionId, message));
                }
            } else {
                result.getSuccess();
                if (this.listener != null) {
                    this.handler.post(() -> listener.onFailure(sessionId, message));
                }
            }
        } catch (Exception e) {
            UploadHelper.writeDebugLog(MyApplication.appContext, "EXCEPTION: " + e.getClass().getName() + ": " + e.getMessage());
            e.printStackTrace();
            if (this.listener != null) {
                this.handler.post(() -> listener.onFailure(sessionId, message));
            }
        } finally {
            // The connection is released on every path after it is opened, including the early
            // non-200 return.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
