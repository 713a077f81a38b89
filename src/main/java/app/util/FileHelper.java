/*
 * Builds file paths under app storage: derived file names inside FileUtils' root directory, and
 * timestamped files for video recording.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.prirenia.iimm.chat.MyApplication;

public class FileHelper {

    public static String buildFilePath(String path, String mark) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        // lastIndexOf returns -1 when there is no slash, so the whole path is then taken as the
        // file name.
        int fileNameStartIndex = path.lastIndexOf("/") + 1;
        String fileNameStr = path.substring(fileNameStartIndex);

        // Only the first two dot-separated parts are used: "/sdcard/pic/photo.jpg" with mark "_s"
        // becomes baseDir + "photo_s.jpg", while "a.b.c" gives "a_s.b".
        String[] strings = fileNameStr.split("\\.");

        StringBuilder filePath = new StringBuilder();
        filePath.append(getBaseDir());
        filePath.append(strings[0]);
        filePath.append(mark);
        filePath.append(".");
        filePath.append(strings[1]);
        String destPath = filePath.toString();
        return destPath;
    }

    public static String getBaseDir() {
        return FileUtils.getRootDir() + File.separator;
    }

    /**
     * 创建录制视频的输出文件路径，优先使用应用外部影片目录，失败则回退到内部文件目录。
     */
    public static String createRecordVideoPath() {
        // MyApplication.instance must already be set when this runs.
        Context context = MyApplication.instance;
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File videoDir = new File(dir, "record");
        if (!videoDir.exists() && !videoDir.mkdirs()) {
            // 创建失败则直接使用上级目录
            videoDir = dir;
        }
        // Names have millisecond resolution, so the segments and the merge of one recording differ.
        String ts = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(new Date());
        File outFile = new File(videoDir, "VID_" + ts + ".mp4");
        return outFile.getAbsolutePath();
    }

}
