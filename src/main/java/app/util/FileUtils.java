package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.prirenia.iimm.chat.MyApplication;

/**
 * 文件读写工具
 */
public class FileUtils {

    /**
     * The whole file as UTF-8 text, with surrounding whitespace trimmed.
     */
    public static String readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < buf.length && (n = in.read(buf, off, buf.length - off)) > 0) {
                off += n;
            }
            return new String(buf, 0, off, StandardCharsets.UTF_8).trim();
        } finally {
            in.close();
        }
    }

    /**
     * Replaces the file's content with the text, creating missing parent directories.
     */
    public static void writeFile(File file, String content) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录: " + dir);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
    }

    /**
     * The app's directory for a kind of file (1 pictures, 2 music, 3 movies, any other the files
     * directory), made when missing.
     */
    public static String getDirByType(int type) {
        MyApplication app = MyApplication.instance;
        String path = type == 1 ? app.externalPicturesPath : type == 2 ? app.externalMusicPath
                : type == 3 ? app.externalMoviesPath : app.basePath;
        if (path == null) {
            path = app.getFilesDir().getAbsolutePath();
        }
        new File(path).mkdirs();
        return path;
    }

    /** The app's files directory. */
    public static String getRootDir() {
        return getDirByType(0);
    }

    /** A named directory under the app's files directory, made when missing. */
    public static String getDirectory(String name) {
        File dir = new File(getDirByType(0), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Where the group files are downloaded. */
    public static String getDownloadDir() {
        return getDirectory("download");
    }

    /** Adds a line, with its time, to the app's log (IMLogs/LOG_FILE), which the log screen shows. */
    public static synchronized void appendLog(String line) {
        try (java.io.FileWriter out = new java.io.FileWriter(new File(getDirectory("IMLogs"), "LOG_FILE"), true)) {
            out.write(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA)
                    .format(new java.util.Date()) + " " + line + "\n");
        } catch (IOException | RuntimeException e) {
            // No log without storage.
        }
    }

    /** A new path for a voice recording (AMR) in the app's voice directory. */
    public static String createAudioFilePath() {
        return new File(getDirectory("voice"), System.currentTimeMillis() + ".amr").getAbsolutePath();
    }

    /** The directory where voices fetched for playing are kept. */
    public static String getVoiceCacheDir() {
        return getDirectory("voice_cache");
    }

    public static boolean isFileExists(String path) {
        return new File(path).exists();
    }

    /** A user's own subdirectory of the directory of a kind of file. */
    public static String getDirByTypeAndUser(int type, String userId) {
        String path = getDirByType(type) + File.separator + userId;
        new File(path).mkdirs();
        return path;
    }

    /** Writes a bitmap as a JPEG into the app's pictures directory; its path, or null when it failed. */
    public static String saveBitmapToFile(android.graphics.Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(getDirByType(1), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /** A new, not yet written JPEG file in the app's pictures directory. */
    public static File createTempFile() {
        return new File(getDirByType(1), "EDIT_" + System.currentTimeMillis() + ".jpg");
    }

    /** Lets the gallery know of a picture just written; nothing for an empty path. */
    public static void refreshGallery(android.content.Context context, String path) {
        if (path != null && !path.isEmpty()) {
            context.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    android.net.Uri.fromFile(new File(path))));
        }
    }

    /** The album, where saved videos go: the shared DCIM folder, made when missing. */
    public static String getSaveDir() {
        File dir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Lets the gallery know of a file just saved. */
    public static void scanFile(File file) {
        refreshGallery(MyApplication.instance, file.getAbsolutePath());
    }

    /** Copies a file into the album under the given path; nothing when the copy fails. */
    public static void saveToAlbum(String source, String target) {
        try {
            java.nio.file.Files.copy(new File(source).toPath(), new File(target).toPath());
        } catch (IOException | RuntimeException e) {
            appendLog("save to album failed: " + e.getMessage());
        }
    }
}
