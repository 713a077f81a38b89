/*
 * Drives the short-video screens under Robolectric: recording clips with a filter and music,
 * previewing, changing speed, picking a cover, releasing to the test server's feed, and playing,
 * liking and saving a video from the feed list. Real media files are measured with the ffprobe and
 * ffmpeg command-line tools, which must be on the PATH. seconds() reads a file's length, and the
 * @Before hook passes the same lengths to ShadowMediaPlayer so that the app's players report real
 * durations. recordScreen and recordScreenWithMusic log a user in and reach the record screen that
 * most tests start from. Screen time passes only through the main looper, so recording lengths and
 * taps are set with idleFor and explicit event times.
 */
package org.prirenia.iimm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import app.media.preview.SelectMusicDialog;
import app.video.SaveVideoDialog;
import chat.audio.player.AudioPlayer;
import fm.jiecao.jcvideoplayer_lib.JVCideoPlayerStandardSecond;

import org.prirenia.iimm.chat.ui.trill.JcvTrillVideo;
import org.prirenia.iimm.chat.ui.trill.ReleasexActivity;
import org.prirenia.iimm.chat.ui.trill.TriListActivity;
import org.prirenia.iimm.chat.ui.xrce.PreviewxActivity;
import org.prirenia.iimm.chat.ui.xrce.RecordxActivity;
import org.prirenia.iimm.chat.ui.xrce.Xspeedbar;

/**
 * Short video: recording in segments with a filter and music, editing, releasing to the
 * feed. The camera stand-in and the FFmpeg stand-in write real files with Debian's ffmpeg.
 */
public class ShortVideoTest extends AppTestBase {

    /** The length of a media file in seconds, as ffprobe reads it. */
    static double seconds(String path) throws Exception {
        // Asks ffprobe for the container duration alone, printed as a bare number such as 2.48 for
        // a file of 2.48 s.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", path).start();
        // Output is read before waitFor so that a full pipe cannot stall the process; empty
        // output, as for a missing file, makes parseDouble throw NumberFormatException.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        p.waitFor();
        return Double.parseDouble(out);
    }

    /** The device's players learn a file's length from ffprobe (Robolectric has no decoder). */
    @Before
    public void mediaLengths() {
        // The provider is asked for each data source given to a player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                // The path is read by reflection from DataSource's private field named dataSource.
                Field path = DataSource.class.getDeclaredField("dataSource");
                path.setAccessible(true);
                // Seconds become whole milliseconds, truncated: 2.48 s gives 2480.
                return new ShadowMediaPlayer.MediaInfo((int) (seconds((String) path.get(source)) * 1000), 0);
            } catch (Exception e) {
                // Any failure, such as a source that is not a file path, reports length 0 rather
                // than failing the player.
                return new ShadowMediaPlayer.MediaInfo(0, 0);
            }
        });
    }

    /** Records for the given time, by the clock the screen runs on. */
    static void recordFor(RecordxActivity record, long ms) {
        // The first click starts a clip and the second stops it; between them the main looper
        // advances by ms, the only time that passes for the screen.
        record.recordButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        record.recordButton.performClick();
    }

    /** From the short-video list to the record screen. */
    RecordxActivity recordScreen() throws Exception {
        registerAndLogin("13700000001", "pass1", "小视");
        TriListActivity list = open(TriListActivity.class);
        // Drains the Intents the list starts on opening, so waitForNext returns the one from the
        // record button.
        while (next(list) != null) {
        }
        list.findViewById(R.id.trill_record).performClick();
        return follow(waitForNext(list), RecordxActivity.class).get();
    }

    /** The record screen with a filter and the first track chosen. */
    RecordxActivity recordScreenWithMusic() throws Exception {
        RecordxActivity record = recordScreen();

        record.findViewById(R.id.trill_filter).performClick();
        RecyclerView filters = record.menuDialog.recyclerView;
        // The filter list fills asynchronously; tapping row 3 must set filter 3 on the camera
        // view.
        waitFor(() -> filters.findViewHolderForAdapterPosition(3) != null);
        filters.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(3, record.cameraView.filter);

        record.findViewById(R.id.trill_music_layout).performClick();
        RecyclerView tracks = record.musicDialog.recyclerView;
        waitFor(() -> tracks.findViewHolderForAdapterPosition(0) != null);
        // the first tap downloads and plays the track, the second uses it
        tracks.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The use button is pressed only after the first tap's download has set the state being
        // waited for.
        waitFor(() -> record.musicDialog.results.get(0).state == 1);
        tracks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.trill_music_use).performClick();
        assertEquals("晨光", record.musicName);
        return record;
    }

    @Test
    public void recordTwoSegmentsWithFilterAndMusic() throws Exception {
        RecordxActivity record = recordScreenWithMusic();
        recordFor(record, 1500);
        recordFor(record, 1000);
        // Two start and stop pairs give two clips; progress is in milliseconds, so 1500 + 1000 ms
        // of looper time reads as about 2.5 s.
        assertEquals(2, record.clips.size());
        double recorded = record.progressBar.currentProgress / 1000.0;
        record.findViewById(R.id.trill_record_done).performClick();
        Intent preview = waitForNext(record);
        String video = preview.getStringExtra("file_path");
        assertEquals("晨光", preview.getStringExtra("music_name"));
        // The joined file must last as long as the progress bar showed, within 0.2 s.
        assertEquals(recorded, seconds(video), 0.2);
        Process streams = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type",
                "-of", "csv=p=0", video).start();
        // The output must hold one video stream and one audio stream, in that order.
        assertEquals("video\naudio", new String(streams.getInputStream().readAllBytes()).trim());
    }

    @Test
    public void releaseTheVideoToTheFeed() throws Exception {
        RecordxActivity record = recordScreenWithMusic();
        recordFor(record, 2000);
        double recorded = record.progressBar.currentProgress / 1000.0;
        record.findViewById(R.id.trill_record_done).performClick();
        Intent next = waitForNext(record);
        PreviewxActivity preview = follow(next, PreviewxActivity.class).get();
        // The preview's duration becomes positive once the player has its length from the ffprobe
        // provider.
        waitFor(() -> preview.videoView.getDuration() > 0);
        preview.findViewById(R.id.xre_editxv_track).performClick();
        ReleasexActivity release = follow(waitForNext(preview), ReleasexActivity.class).get();
        release.textEdit.setText("第一条短视频");
        release.findViewById(R.id.release_btn).performClick();
        waitFor(release::isFinishing);

        // Only one post exists here, so the first value is the released one; its body must carry
        // type 4, the typed text and a video URL.
        JSONObject post = server.circle.posts.values().iterator().next();
        JSONObject body = post.getJSONObject("body");
        assertEquals(4, body.getIntValue("type"));
        assertEquals("第一条短视频", body.getString("text"));
        String url = body.getJSONArray("videos").getJSONObject(0).getString("oUrl");
        File copy = new File(app.getCacheDir(), "released.mp4");
        // The part of the URL after the server's base URL is the key of the uploaded bytes, which
        // are written out so that ffprobe can measure the released video.
        java.nio.file.Files.write(copy.toPath(), server.files.get(url.substring(server.baseUrl().length())));
        assertEquals(recorded, seconds(copy.getPath()), 0.2);
    }

    @Test
    public void searchMusicAndPreviewIt() throws Exception {
        RecordxActivity record = recordScreen();
        record.findViewById(R.id.trill_music_layout).performClick();
        SelectMusicDialog dialog = record.musicDialog;
        // Five tracks load first; the query must then narrow both the search results and the
        // adapter to two.
        waitFor(() -> dialog.results.size() == 5);
        dialog.searchInput.setText("林一");
        waitFor(() -> dialog.searchResults.size() == 2 && dialog.adapter.getItemCount() == 2);
        assertEquals("夜曲", dialog.searchResults.get(1).getName());
        waitFor(() -> dialog.recyclerView.findViewHolderForAdapterPosition(1) != null);
        dialog.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> dialog.searchResults.get(1).state == 1);
        File played = new File(AudioPlayer.getInstance().currentPath);
        // The tapped second result plays from a downloaded file named with _3.wav that lasts 30
        // seconds.
        assertTrue(played.getName().endsWith("_3.wav") && played.exists());
        assertEquals(30.0, seconds(played.getPath()), 0.1);
    }

    @Test
    public void changeTheSpeedAndPickACover() throws Exception {
        RecordxActivity record = recordScreenWithMusic();
        recordFor(record, 3000);
        double recorded = record.progressBar.currentProgress / 1000.0;
        record.findViewById(R.id.trill_record_done).performClick();
        PreviewxActivity preview = follow(waitForNext(record), PreviewxActivity.class).get();
        // the first play makes the cover thumbnails
        waitFor(() -> preview.thumbFormat != null && preview.lastAction == 1013);

        // The speed bar is used only after its menu opens and the looper has run.
        preview.findViewById(R.id.xre_video_speed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Xspeedbar speed = preview.speedBar;
        // A press at 90% of the bar's width switches the preview to a new file whose path contains
        // zk; it must last the recorded time divided by 1.5, e.g. 3.0 s becomes about 2.0 s.
        speed.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, speed.getWidth() * 0.9f, 5, 0));
        waitFor(() -> preview.videoView.currentPath.contains("zk") && preview.videoView.getDuration() > 0);
        assertEquals(recorded / 1.5, seconds(preview.videoPath), 0.2);

        preview.findViewById(R.id.xre_cover).performClick();
        // Choosing trill_cover_3 and confirming must set the cover to an existing file ending
        // _thumb003.jpg.
        preview.coverDialog.findViewById(R.id.trill_cover_3).performClick();
        preview.coverDialog.findViewById(R.id.iv_custom_bq_check).performClick();
        assertTrue(preview.thumbPath.endsWith("_thumb003.jpg") && new File(preview.thumbPath).exists());
    }

    /** A tap on the view at the given time of the clock the screen runs on. */
    static void tap(View view, long at) {
        // Sends DOWN and then UP 50 ms later at (100, 100), with times given by the caller, so
        // tests set the gap between taps.
        view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void playAFeedVideoLikeItAndSaveIt() throws Exception {
        String friend = server.register("13700000002", "pass2", "小影");
        String me = registerAndLogin("13700000001", "pass1", "小视");
        server.makeFriends(me, friend);
        File made = new File(app.getCacheDir(), "made.mp4");
        // ffmpeg draws one second of test pattern at 160x120 and 10 frames per second into a small
        // real MP4.
        new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10", "-t", "1",
                "-pix_fmt", "yuv420p", made.getPath()).start().waitFor();
        byte[] video = Files.readAllBytes(made.toPath());
        // an odd length, so that the last of the two ranges carries the remainder
        video = video.length % 2 == 1 ? video : java.util.Arrays.copyOf(video, video.length + 1);
        // The server serves these bytes under trill/v1.mp4, and the friend's post points there.
        server.files.put("trill/v1.mp4", video);
        String post = server.postVideo(friend, "海边", "trill/v1.mp4");

        TriListActivity list = open(TriListActivity.class);
        JcvTrillVideo[] page = new JcvTrillVideo[1];
        // Each check advances the looper 100 ms so the list can bind row 0 and start it; page[0]
        // keeps that row's video view once its player has a URL.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView.ViewHolder row = list.recyclerView.findViewHolderForAdapterPosition(0);
            return row != null && (page[0] = ((TriListActivity.VideoViewHolder) row).videoView).player.playingUrl != null;
        });
        assertEquals(server.baseUrl() + "trill/v1.mp4", page[0].player.playingUrl);
        assertTrue(visibleText(page[0]).contains("@小影\n海边"));

        // a tap pauses, a double tap likes the post
        tap(page[0].player, SystemClock.uptimeMillis());
        // One tap followed by 500 ms without a second tap must pause playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(page[0].paused);
        // Two taps 150 ms apart count as a double tap, which must add exactly one praise on the
        // server.
        long now = SystemClock.uptimeMillis();
        tap(page[0].player, now);
        tap(page[0].player, now + 150);
        waitFor(() -> server.circle.posts.get(post).getJSONArray("praises").size() == 1);

        // a long press saves it into the gallery, fetched in two byte ranges
        page[0].player.performLongClick();
        ((SaveVideoDialog) ShadowDialog.getLatestDialog()).saveButton.performClick();
        // The saved file must match the served bytes in length and content, padding byte included;
        // served is a separate variable because video is reassigned and so cannot be used inside
        // the lambda.
        File saved = new File(JVCideoPlayerStandardSecond.getFileDir(), "v1.mp4");
        byte[] served = video;
        waitFor(() -> saved.length() == served.length && java.util.Arrays.equals(Files.readAllBytes(saved.toPath()), served));
    }
}
