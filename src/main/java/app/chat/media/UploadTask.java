/*
 * Runs on the upload executor. It passes the message's single file path to ImageUploader along
 * with a shared success listener, a retrying error listener and a FindListener. When a non-empty
 * response string comes back, it clears the uploading record and the pending entry, then parses
 * the JSON. It picks a URL from the response data by message type, marks the message row uploaded
 * or not in ChatMessageDao, and posts the outcome to the UploadListener through the handler that
 * UploadHelper supplied.
 */
package app.chat.media;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;

import app.chat.util.ChatUtils;
import app.ui.base.AppSession;
import app.util.ImageUploader;
import app.util.UiUtils;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.UploadFileResult;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.db.dao.UploadingFileDao;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

/**
 * Uploads the message file through ImageUploader and applies the server result.
 */
public final class UploadTask implements java.lang.Runnable {

  public final Context context;
  public final AppSession config;
  public final ChatMessage message;
  public final Handler handler;
  public final String sessionId;
  public final File file;
  public final String ownerId;
  public final String fileKey;
  public final UploadHelper.UploadListener listener;

  public UploadTask(Context context, AppSession config, ChatMessage message, Handler handler, String sessionId, String ownerId, String fileKey, UploadHelper.UploadListener listener, File file) {
    this.context = context;
    this.config = config;
    this.message = message;
    this.handler = handler;
    this.sessionId = sessionId;
    this.ownerId = ownerId;
    this.fileKey = fileKey;
    this.listener = listener;
    this.file = file;
  }

  @Override
  public final void run() {
    final UploadHelper.UploadListener listener = this.listener;
    final ImageUploader.UploadSuccessListener success = ConfigResultCallback.INSTANCE;
    // Errors from ImageUploader go to UploadErrorCallback, which retries through
    // UploadHelper.startUpload.
    final ImageUploader.UploadErrorListener errored = new UploadErrorCallback(handler, sessionId, ownerId, fileKey, message, listener, file);
    final FindListener findListener = new FindListener(message, ownerId, fileKey);
    ArrayList<String> filePaths = new ArrayList<>();
    filePaths.add(message.getFilePath());
    // A null or empty response ends the run with no listener call made here.
    String response = ImageUploader.getInstance().uploadFiles(filePaths, success, errored, findListener, context, config);
    if (!TextUtils.isEmpty(response)) {
      // This bookkeeping is cleared as soon as any response arrives, before parsing. A later parse
      // error or failed status still leaves no uploading record and no pending entry.
      UploadingFileDao.getInstance().deleteUploadingFile(ownerId, message.getPacketId());
      UploadHelper.pendingMessages.remove(message.getPacketId());

      UploadFileResult fileResult;
      try {
        // A malformed body is reported and turned into onFailure on the handler. No DAO update is
        // made.
        fileResult = JSON.parseObject(response, UploadFileResult.class);
      } catch (Exception e) {
        ChatUtils.reportErrorWithCause("上传文件响应解析失败，", e);
        if (listener != null) {
          handler.post(() -> listener.onFailure(fileKey, message));
        }
        return;
      }

      String thumbUrl = null;
      // A failure value of 1 counts as a failed upload. Neither DAO update below runs in this
      // branch.
      if (fileResult.getFailure() == 1) {
        if (listener != null) {
          handler.post(() -> listener.onFailure(fileKey, message));
        }
        ChatUtils.reportError("上传文件失败，");
      } else {
        // A URL is looked up only when the result code is success, data is present and every file
        // succeeded (for example, success 1 of total 1). Otherwise thumbUrl stays null and the
        // failure path below runs.
        if (fileResult.getResultCode() == Result.CODE_SUCCESS && fileResult.getData() != null && fileResult.getSuccess() == fileResult.getTotal()) {
          UploadFileResult.Data data = fileResult.getData();
          // Location messages share the image lookup. If the images list yields nothing, the
          // others list is tried.
          if (message.getType() == XmppMessage.TYPE_IMAGE || message.getType() == XmppMessage.TYPE_LOCATION) {
            thumbUrl = UploadHelper.getImageUrl(data);
            if (TextUtils.isEmpty(thumbUrl)) {
              thumbUrl = UploadHelper.getOtherUrl(data);
            }
          } else if (message.getType() == XmppMessage.TYPE_VOICE) {
            thumbUrl = UploadHelper.getAudioUrl(data);
          } else if (message.getType() == XmppMessage.TYPE_VIDEO) {
            thumbUrl = UploadHelper.getVideoUrl(data);
          } else if (message.getType() == XmppMessage.TYPE_FILE) {
            // Generic files try files, videos, audios, images and others in that order and take
            // the first non-empty URL. Message types not matched above leave thumbUrl null.
            thumbUrl = UploadHelper.getFileUrl(data);
            if (TextUtils.isEmpty(thumbUrl)) {
              thumbUrl = UploadHelper.getVideoUrl(data);
              if (TextUtils.isEmpty(thumbUrl)) {
                thumbUrl = UploadHelper.getAudioUrl(data);
                if (TextUtils.isEmpty(thumbUrl)) {
                  thumbUrl = UploadHelper.getImageUrl(data);
                  if (TextUtils.isEmpty(thumbUrl)) {
                    thumbUrl = UploadHelper.getOtherUrl(data);
                  }
                }
              }
            }
          }
        }
        // With no URL, the failure is posted and the row is marked not uploaded, but only when a
        // listener exists. Without a listener nothing is recorded.
        if (TextUtils.isEmpty(thumbUrl)) {
          // Сервер не вернул URL — ошибка загрузки.
          if (listener != null) {
            handler.post(() -> {
              listener.onFailure(fileKey, message);
            });
            ChatMessageDao.getInstance().updateMessageUploadState(ownerId, fileKey, message.get_id(), false, thumbUrl);
          }
        } else {
          // The URL is cached against the local path before the row is set to uploaded with that
          // URL.
          UiUtils.saveUploadCache(MyApplication.instance, thumbUrl, message.getFilePath());
          ChatMessageDao.getInstance().updateMessageUploadState(ownerId, fileKey, message.get_id(), true, thumbUrl);

          if (listener != null) {
            // The in-memory message is changed only when a listener will receive it, and its
            // content becomes the server URL.
            message.setContent(thumbUrl);
            message.setUpload(true);
            handler.post(() -> {
              listener.onSuccess(fileKey, message);
            });
          }
        }
      }
    }
  }
}
