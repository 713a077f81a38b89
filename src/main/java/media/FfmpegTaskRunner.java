package media;

import Jni.FFmpegCmd;
import VideoHandle.CmdList;

import ffmpeg.DownloadListener2;

/**
 * Runs ffmpeg jobs for the short-video screens: a prepared command line, or the mix of a music
 * track into a video.
 */
public class FfmpegTaskRunner {

    public static void runCommand(CmdList cmd, long durationMs, DownloadListener2 listener) {
        FFmpegCmd.exec(cmd.toArray(new String[0]), durationMs, listener);
    }

    /**
     * Mixes the music into the video's sound at the given volumes (1 = unchanged); the picture is
     * copied and the result is as long as the video.
     */
    public static void mixMusic(String videoPath, String musicPath, String outputPath, float videoVolume,
                                float musicVolume, DownloadListener2 listener) {
        CmdList cmd = new CmdList();
        cmd.append("ffmpeg").append("-y").append("-i").append(videoPath).append("-i").append(musicPath);
        cmd.append("-filter_complex").append("[0:a]volume=" + videoVolume + "[a0];[1:a]volume=" + musicVolume
                + "[a1];[a0][a1]amix=inputs=2:duration=first[a]");
        cmd.append("-map").append("0:v").append("-map").append("[a]");
        cmd.append("-c:v").append("copy").append("-c:a").append("aac").append(outputPath);
        runCommand(cmd, video.MediaDurationHelper.getDuration(videoPath), listener);
    }
}
