/*
 * A shared upload-success listener whose onSuccess casts the result to a List and reads the shared
 * pending-messages map, without changing either.
 */
package app.chat.media;

import java.util.List;
import java.util.Map;

import app.util.ImageUploader;

public final class ConfigResultCallback
    implements ImageUploader.UploadSuccessListener {

  public static final ConfigResultCallback INSTANCE = new ConfigResultCallback();

  @Override
  public final void onSuccess(Object result) {
    List strings = (List) result;
    final Map<String, Object> pendingMessages = UploadHelper.pendingMessages;
  }
}
