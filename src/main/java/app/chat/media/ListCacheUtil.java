package app.chat.media;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Keeps the first page of a list on disk, one file per user and list name, so that the screen can
 * show it before the server answers.
 */
public class ListCacheUtil {

    public static File cacheFile(Context context, String userId, String key) {
        return new File(context.getCacheDir(), "list_" + key + "_" + userId + ".json");
    }

    /** Stores the page's items as JSON; a failed write keeps the old file. */
    public static void saveList(Context context, String userId, String key, ArrayResult<?> result) {
        byte[] data = JSON.toJSONString(result.getData()).getBytes(StandardCharsets.UTF_8);
        File file = cacheFile(context, userId, key);
        File tmp = new File(file.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(data);
        } catch (IOException ignored) {
            tmp.delete();
            return;
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
        }
    }
}
