/*
 * Keeps one PrivacySetting in a static field, loading it lazily from the private
 * "privacy_settings" preferences as JSON and writing it back there on save.
 */
package app.chat.media;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;

import org.prirenia.iimm.chat.bean.PrivacySetting;

/**
 * Обёртка для хранения настроек приватности.
 */
public class PrivacyStore {
    public static PrivacySetting setting;

    @NonNull
    public static PrivacySetting getPrivacySetting(Context context) {
        // This first check skips the lock on later calls, and the repeated check inside the lock
        // stops two threads from both parsing and assigning.
        if (setting != null) {
            return setting;
        }
        synchronized (PrivacyStore.class) {
            if (setting != null) {
                return setting;
            }
            SharedPreferences sharedPreferences = context.getSharedPreferences("privacy_settings", Context.MODE_PRIVATE);
            String temp = sharedPreferences.getString("KEY_PRIVACY_SETTINGS", null);
            // Any parse exception is swallowed, and a null result is replaced by a default
            // PrivacySetting below, so callers always get an object.
            try {
                setting = JSON.parseObject(temp, PrivacySetting.class);
            } catch (Exception ignored) {
            }
            if (setting == null) {
                setting = new PrivacySetting();
            }
            return setting;
        }
    }


    public static void savePrivacySetting(Context context, PrivacySetting privacySetting) {
        // The cache is set before the asynchronous apply(), so getPrivacySetting returns the new
        // value at once. A null argument stores an empty string and leaves the cache null, so the
        // next get reads preferences again.
        setting = privacySetting;
        SharedPreferences sharedPreferences = context.getSharedPreferences("privacy_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (privacySetting == null) {
            editor.putString("KEY_PRIVACY_SETTINGS", "");
        } else {
            editor.putString("KEY_PRIVACY_SETTINGS", JSON.toJSONString(privacySetting));
        }
        editor.apply();
    }
}
