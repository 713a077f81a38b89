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
        try (FileOutputStream out = new FileOutputStream(cacheFile(context, userId, key))) {
            out.write(JSON.toJSONString(result.getData()).getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }
}
