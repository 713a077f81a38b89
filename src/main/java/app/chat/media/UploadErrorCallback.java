/*
 * An upload error listener that holds everything needed to repeat an upload. On error it posts a
 * new startUpload call for the same message and file to its handler.
 */
package app.chat.media;

import android.os.Handler;

import java.io.File;

import app.util.ImageUploader;

import org.prirenia.iimm.chat.bean.message.ChatMessage;

public final class UploadErrorCallback implements ImageUploader.UploadErrorListener {

  public final Handler handler;
  public final String sessionId;
  public final String ownerId;
  public final String fileKey;
  public final ChatMessage message;
  public final UploadHelper.UploadListener listener;
  public final File file;

  public UploadErrorCallback(Handler handler, String sessionId, String ownerId, String fileKey, ChatMessage message, UploadHelper.UploadListener listener, File file) {
    this.handler = handler;
    this.sessionId = sessionId;
    this.ownerId = ownerId;
    this.fileKey = fileKey;
    this.message = message;
    this.listener = listener;
    this.file = file;
  }

  @Override
  public final void error(String resultCode) {
    // The result code is not inspected. Each error posts the same retry through startUpload, which
    // hands a FileUploadTask to the shared executor.
    handler.post(() -> UploadHelper.startUpload(sessionId, ownerId, fileKey, message, listener, file));
  }
}
