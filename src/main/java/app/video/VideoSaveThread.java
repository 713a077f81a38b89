/*
 * Copies the local file named by a file: URL to the target path on its own thread. It then inserts
 * a MediaStore video entry built from the target file and the current time.
 */
package app.video;

import android.provider.MediaStore;

import fm.jiecao.jcvideoplayer_lib.JVCideoPlayerStandardSecond;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class VideoSaveThread extends Thread {
    public final String sourceUrl;
    public final String targetPath;
    public final File targetFile;
    public final JVCideoPlayerStandardSecond player;

    public VideoSaveThread(JVCideoPlayerStandardSecond player, String sourceUrl, String targetPath, File targetFile) {
        this.player = player;
        this.sourceUrl = sourceUrl;
        this.targetPath = targetPath;
        this.targetFile = targetFile;
    }

    public void run() {
        super.run();
        String sourcePath = this.sourceUrl.substring(7, this.sourceUrl.length());
        try {
            // A missing source skips the copy without any report, but the MediaStore insert below
            // still runs.
            if (new File(sourcePath).exists()) {
                // try-with-resources closes both streams even when a read or write throws.
                try (InputStream inputStream = new FileInputStream(sourcePath);
                     FileOutputStream fileOutputStream = new FileOutputStream(targetPath)) {
                byte[] buffer = new byte[1444];
                int i = 0;
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    i += read;
                    System.out.println(i);
                    fileOutputStream.write(buffer, 0, read);
                }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the copy whatever its outcome; the returned Uri only ends up in a local
        // string.
        String message = "downloadUrl: " + this.player.playerContext.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.player.getVideoContentValues(this.targetFile, System.currentTimeMillis()));
    }
}
