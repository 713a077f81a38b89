/*
 * Starts the upload of a chat message's file. It first checks that the local file exists. It then
 * runs UploadTask on the shared executor when the session config's openObsStatus is non-zero, or
 * otherwise goes straight to startUpload, which runs FileUploadTask. Outcomes reach callers
 * through UploadListener. Static helpers take the first original URL from each category of a
 * parsed upload response. The shared map holds pending messages, and UploadTask removes entries
 * from it by packet id.
 */
package app.chat.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.ui.base.AppSession;
import app.util.UploadExecutor;

import org.prirenia.iimm.chat.bean.UploadFileResult;
import org.prirenia.iimm.chat.bean.message.ChatMessage;

public class UploadHelper {

  // Карта для хранения сообщений, ожидающих успешной отправки
  public static Map<String, Object> pendingMessages = new HashMap<>();

  /**
   * Returns without telling the listener when the message has no file path at all. A path to a
   * missing file reports onFailure instead.
   */
  public static void uploadFile(final Context context, final AppSession config, final String sessionId,
                                final String ownerId, final String fileKey, final ChatMessage message,
                                final UploadListener listener) {
    if (TextUtils.isEmpty(message.getFilePath())) {
      return;
    }
    final File file = new File(message.getFilePath());
    final String errorMsg;
    // errorMsg only works as a flag here: non-null means the file does not exist.
    if (!file.exists()) {
      errorMsg = file.getAbsolutePath();
    } else {
      errorMsg = null;
    }
    if (errorMsg != null) {
      if (listener != null) {
        listener.onFailure(fileKey, message);
      }
      return;
    }

    // The same diagnostics go to standard output and, appended, to a log file.
    System.out.println("UPLOAD_DEBUG IS_OPEN_OBS_STATUS=" + config.getConfig().openObsStatus
        + " UPLOAD_URL=" + config.getConfig().uploadUrl + " filePath=" + message.getFilePath());
    writeDebugLog(context, "START: OBS=" + config.getConfig().openObsStatus
        + " URL=" + config.getConfig().uploadUrl + " file=" + message.getFilePath());

    // A non-zero openObsStatus selects UploadTask, which goes through ImageUploader. Zero skips it
    // and runs FileUploadTask directly.
    if (config.getConfig().openObsStatus != 0) {
      // new Handler() binds to the calling thread's Looper, so UploadTask posts listener callbacks
      // back to this thread. uploadFile must therefore be called from a thread that has a Looper.
      final Handler handler = new Handler();
      UploadExecutor.executor.execute(
          new UploadTask(context, config, message, handler, sessionId, ownerId, fileKey, listener, file));
    } else {
      startUpload(sessionId, ownerId, fileKey, message, listener, file);
    }
  }

  /**
   * Appends a line with a time-of-day stamp to upload_debug.log in the app's external files
   * directory. Any exception, including an unavailable directory, is swallowed.
   */
  public static void writeDebugLog(Context context, String msg) {
    try (FileWriter fw = new FileWriter(new File(context.getExternalFilesDir(null), "upload_debug.log"), true)) {
      fw.write(new SimpleDateFormat("HH:mm:ss.SSS")
          .format(new Date()) + " " + msg + "\n");
    } catch (Exception ignored) {}
  }


  /**
   * Results are always posted through a main-thread Handler, and the file's existence is not
   * checked again. UploadErrorCallback also calls this to retry.
   */
  public static void startUpload(String sessionId, String ownerId, String fileKey,
                                 ChatMessage message, UploadListener listener, File file) {
    Handler handler = new Handler(Looper.getMainLooper());
    UploadExecutor.executor.execute(
            new FileUploadTask(listener, handler, fileKey, message, sessionId, ownerId, file));
  }


  /**
   * Upload outcome callbacks. UploadTask delivers them only through its Handler, never directly
   * from the worker thread.
   */
  public interface UploadListener {

    void onFailure(String fileKey, ChatMessage message);

    void onSuccess(String fileKey, ChatMessage message);
  }

  /**
   * Each getter returns the first entry's original URL, or an empty string when that list is null
   * or empty. UploadTask's fallback chains depend on that empty string to try the next category.
   */
  public static String getFileUrl(UploadFileResult.Data data) {
    if (data.getFiles() == null || data.getFiles().size() <= 0) {
      return "";
    }
    return data.getFiles().get(0).getOriginalUrl();
  }

  public static String getAudioUrl(UploadFileResult.Data data) {
    if (data.getAudios() == null || data.getAudios().size() <= 0) {
      return "";
    }
    return data.getAudios().get(0).getOriginalUrl();
  }

  public static String getImageUrl(UploadFileResult.Data data) {
    if (data.getImages() == null || data.getImages().size() <= 0) {
      return "";
    }
    if (data.getImages().size() > 0) {
      return data.getImages().get(0).getOriginalUrl();
    }
    return data.getOthers().get(0).getOriginalUrl();
  }

  public static String getOtherUrl(UploadFileResult.Data data) {
    if (data.getOthers() == null || data.getOthers().size() <= 0) {
      return "";
    }
    return data.getOthers().get(0).getOriginalUrl();
  }

  public static String getVideoUrl(UploadFileResult.Data data) {
    if (data.getVideos() == null || data.getVideos().size() <= 0) {
      return "";
    }
    if (data.getVideos().size() > 0) {
      return data.getVideos().get(0).getOriginalUrl();
    }
    return data.getOthers().get(0).getOriginalUrl();
  }

}
