/*
 * Tests sending each chat attachment kind end to end: image, voice, long voice, place, contact
 * card, device file, screenshot, recorded video, device video and camera photo. Each test logs in
 * as the sender, opens the chat, goes through the attachment screens by answering their activity
 * results by hand, and waits for the delivered row. Most tests then check the uploaded bytes in
 * the server's file map, and some then log in as the receiver and open the arriving message. The
 * MediaFiles provider and the CameraWithFrame shadow supply what the device's media store and
 * camera would return.
 */
package org.prirenia.iimm.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.location.Location;
import android.location.LocationManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;

import app.chat.ui.DebouncedClickListener;
import app.chat.ui.FilePickerDialog;
import com.iimm.im.audio.VoiceRecordActivity;
import me.kareluo.imaging.IMGEditActivity;
import app.util.FileUtils;
import app.voice.AudioRecorder;
import chat.audio.player.AudioPlayer;

import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.map.MapActivity;
import org.prirenia.iimm.chat.ui.map.MapPickerActivity;
import org.prirenia.iimm.chat.ui.other.BasicInfoActivity;
import org.prirenia.iimm.chat.ui.message.ChatActivity;
import org.prirenia.iimm.chat.ui.message.QuickSendPreviewActivity;
import org.prirenia.iimm.chat.ui.tool.SingleImagePreviewActivity;
import org.prirenia.iimm.chat.video.ChatVideoPreviewActivity;
import app.chat.ui.VideoSaveDialog;
import org.prirenia.iimm.chat.video.VideoRecorderActivity;
import org.prirenia.iimm.chat.ui.me.LocalVideoActivity;

/**
 * Chat attachments between two friends on the server stand-in, who log in to this one app process
 * in turn (as in ChatTest): each kind is sent from A's chat, uploaded, and shown and opened on B's.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AttachmentTest extends TwoFriendsTestBase {
    /** The other side: B logs in, the message arrives, and B's chat with A shows it. */
    ChatActivity receive(String text) throws Exception {
        // Logging in as the receiver replaces the sender's session in this process, so this call
        // has to come after the sender's checks.
        MainActivity mainB = login("13900000002", "passb");
        // The wait polls the main list's visible text until the sender's row shows the expected
        // preview line, so the message has reached the receiver before its chat is opened.
        waitFor(() -> ChatTest.shown(mainB).contains("阿甲\n1\n" + text + "\n"));
        return chat(mainB, b, a);
    }

    /** Picks a file through the album screen the chat opened, as the system picker would answer. */
    void pick(Activity chat, Class<? extends Activity> albumScreen, File file) {
        // Step one: the chat has started the album screen for a result, and that intent is needed
        // twice, to launch the album and to deliver the answer back.
        Intent album = shadowOf(chat).getNextStartedActivityForResult().intent;
        Activity picker = follow(album, albumScreen).get();
        // The album in turn starts the system picker for a result; it is answered with a file Uri,
        // as the picker would.
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // This must come after the picker is answered, because only then does the album hold a
        // result intent to forward to the chat.
        shadowOf(chat).receiveResult(album, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    byte[] served(String url) {
        // Server URLs are the base URL plus the stored key, so cutting off the base prefix gives
        // the key into the server's file map; a URL with another prefix gives a wrong key.
        return server.files.get(url.substring(server.baseUrl().length()));
    }

    @Test
    public void anImageFromTheAlbumIsCompressedSentAndOpensFullSize() throws Exception {
        // a photo far over the compressor's threshold
        Bitmap photo = Bitmap.createBitmap(2600, 1800, Bitmap.Config.ARGB_8888);
        // Random colours in every one of the 2600 × 1800 = 4,680,000 pixels leave JPEG little to
        // compress, so the file on disk stays large, and the seed of 1 makes it the same on every
        // run.
        int[] noise = new int[2600 * 1800];
        Random random = new Random(1);
        for (int i = 0; i < noise.length; i++) {
            noise[i] = 0xff000000 | random.nextInt(0xffffff);
        }
        photo.setPixels(noise, 0, 2600, 0, 0, 2600, 1800);
        File jpg = new File(app.getCacheDir(), "sea.jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            // Saving at quality 100 makes the local file as large as possible, so the size check
            // further down shows that the upload was recompressed.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }

        ChatActivity chat = chat(login("13900000001", "passa"), a, b);
        // The attachment buttons are only reached after the more panel is opened, so the order of
        // the two clicks matters.
        chat.findViewById(R.id.chat_more_btn).performClick();
        chat.findViewById(R.id.chat_album_btn).performClick();
        pick(chat, com.huantansheng.easyphotos.ui.EasyPhotosActivity.class, jpg);
        // The row is only delivered after the upload and the send both finish, so the message list
        // is read only after this.
        waitFor(() -> ChatTest.shown(chat).contains("送达"));
        ChatMessage sent = chat.messages.get(0);
        assertEquals(2, sent.getType());
        assertEquals("650", sent.getLocation_x());
        byte[] uploaded = served(sent.getContent());
        // The bytes the server stored must be fewer than the picked file's length, which shows the
        // image was shrunk before the upload.
        assertTrue(uploaded.length < jpg.length());

        ChatActivity chatB = receive("[图片]");
        // Adapter position 0 is the only message in this fresh chat; clicking its image view
        // should start the full-size preview.
        chatB.contentView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chat_image_iv).performClick();
        Intent preview = waitForNext(chatB);
        assertEquals(SingleImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview's URI, mapped back to the server's file, must give exactly the uploaded
        // bytes, so the receiver opens the same compressed image.
        assertArrayEquals(uploaded, served(preview.getStringExtra("image_uri")));
        follow(preview, SingleImagePreviewActivity.class);
    }

    @Test
    public void anUploadShowsItsProgressInTheRowUntilTheServerHasTheFile() throws Exception {
        File png = new File(app.getCacheDir(), "dot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the server answers the upload when the test lets it
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        // The original upload handler is kept before the route is replaced, so the wrapper can
        // still answer with the real upload result.
        stubserver.StubServer.Handler upload = server.routes.get("upload");
        server.routes.put("upload", req -> {
            try {
                // The server's handler thread blocks here until the test releases it, so the
                // client has sent every byte but has no reply yet.
                answer.await();
            } catch (InterruptedException e) {
                // An interrupt during the wait is turned into the server's own failure type rather
                // than being swallowed.
                throw new stubserver.StubServer.Fail("interrupted");
            }
            return upload.handle(req);
        });
        ChatActivity chat = chat(login("13900000001", "passa"), a, b);
        chat.findViewById(R.id.chat_more_btn).performClick();
        chat.findViewById(R.id.chat_album_btn).performClick();
        pick(chat, com.huantansheng.easyphotos.ui.EasyPhotosActivity.class, png);
        // While the server holds the reply, the row must show 100% upload progress and not the
        // delivered state.
        waitFor(() -> ChatTest.shown(chat).contains("上传中 100%"));
        // Releasing the latch lets the held request finish, and only then may the row switch to
        // delivered.
        answer.countDown();
        waitFor(() -> ChatTest.shown(chat).contains("送达"));
    }

    @Test
    public void aPlacePickedOnTheMapIsSentAndOpensOnTheMap() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9087);
        here.setLongitude(116.3975);
        here.setTime(System.currentTimeMillis());
        // A fixed GPS fix at these coordinates is fed to the location manager, and the map picker
        // resolves it to the address text waited for below.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // Without both location permissions the picker would have no position to show.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

        ChatActivity chat = chat(login("13900000001", "passa"), a, b);
        chat.findViewById(R.id.chat_more_btn).performClick();
        chat.findViewById(R.id.chat_location_btn).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        MapPickerActivity picker = follow(pick, MapPickerActivity.class).get();
        // The address is filled in asynchronously, so confirming before it appears would send an
        // empty place.
        waitFor(() -> "北京市东城区东长安街".contentEquals(picker.addressView.getText()));
        picker.confirmButton.performClick();
        // The picker's result is delivered by hand, as the system would when the picker closes.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitFor(() -> ChatTest.shown(chat).contains("北京市东城区东长安街\n送达"));

        ChatActivity chatB = receive("[位置]");
        chatB.contentView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chat_content_tv).performClick();
        Intent map = waitForNext(chatB);
        // The latitude extra is compared with a tolerance of 1e-4, so rounding along the way may
        // shift it by up to that much and still pass.
        assertEquals(39.9087, map.getDoubleExtra("latitude", 0), 1e-4);
        MapActivity shown = follow(map, MapActivity.class).get();
        assertTrue(ChatTest.shown(shown).contains("北京市东城区东长安街"));
    }

    @Test
    public void aFriendsCardIsSentAndOpensTheirPage() throws Exception {
        // A third account is registered and made a friend of the sender, so that its card can be
        // picked from the popup.
        String c = server.register("13900000003", "passc", "阿丙");
        server.makeFriends(a, c);
        ChatActivity chat = chat(login("13900000001", "passa"), a, b);
        chat.findViewById(R.id.chat_more_btn).performClick();
        chat.findViewById(R.id.chat_card_btn).performClick();
        android.widget.ListView friends = chat.cardPopup.friendListView;
        // the friends (the system account among them) and the user
        waitFor(() -> friends.getAdapter().getCount() == 4);
        // The popup's displayed list is scanned for the new account's id, and that row is clicked
        // with both its position and its id set to i; if no row matches, nothing is picked.
        for (int i = 0; i < chat.cardPopup.displayedFriends.size(); i++) {
            if (chat.cardPopup.displayedFriends.get(i).getUserId().equals(c)) {
                friends.performItemClick(null, i, i);
            }
        }
        chat.cardPopup.getContentView().findViewById(R.id.tv_send).performClick();
        // The card row shows the picked friend's display name above the delivered label.
        waitFor(() -> ChatTest.shown(chat).contains("阿丙\n送达"));

        ChatActivity chatB = receive("[名片]");
        chatB.contentView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chat_content_tv).performClick();
        Intent page = waitForNext(chatB);
        assertEquals(BasicInfoActivity.class.getName(), page.getComponent().getClassName());
        // Opening the card must start the profile page of the picked friend, with its id in the
        // userId extra.
        assertEquals(c, page.getStringExtra("userId"));
        follow(page, BasicInfoActivity.class);
    }

    static void touch(View view, int action, float y) {
        // Down time and event time are both 0, and x is fixed at 10; only the action and y vary
        // between calls.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled after dispatch, which hands it back to the MotionEvent pool.
        event.recycle();
    }

    @Test
    public void holdToTalkRefusesTooShortSendsAndTheOtherSidePlaysIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Every media source reports 2000 ms of duration and no preparation delay, so playback can
        // start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // A proximity sensor is registered, so any lookup of one finds it during playback.
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
        ChatActivity chat = chat(login("13900000001", "passa"), a, b);
        chat.findViewById(R.id.chat_more_btn).performClick();
        chat.findViewById(R.id.chat_voice_btn).performClick();
        View talk = chat.findViewById(R.id.chat_record_btn);
        // Real-time sleeps are used here because the recording code measures wall-clock time
        // between touches.
        Thread.sleep(150);
        touch(talk, MotionEvent.ACTION_DOWN, 300);
        // Releasing right after pressing is the too-short case, which must raise the refusal toast
        // instead of sending.
        touch(talk, MotionEvent.ACTION_UP, 300);
        waitFor(() -> "说话时间太短".equals(latestToast()));
        Thread.sleep(150);
        touch(talk, MotionEvent.ACTION_DOWN, 300);
        // Holding for 1100 ms makes the second recording long enough to be sent.
        Thread.sleep(1100);
        // what the microphone recorded
        byte[] voice = "#!AMR\n voice".getBytes();
        // The recorder's output file is overwritten while the button is still held, so the bytes
        // sent on release are these known ones.
        Files.write(new File(AudioRecorder.instance.filePath).toPath(), voice);
        touch(talk, MotionEvent.ACTION_UP, 300);
        waitFor(() -> ChatTest.shown(chat).contains("''\n送达"));
        // The server must hold exactly the bytes written above, so the file was uploaded
        // unchanged.
        assertArrayEquals(voice, served(chat.messages.get(0).getContent()));

        ChatActivity chatB = receive("[语音]");
        chatB.contentView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chat_content_tv).performClick();
        // Clicking the voice row starts the shared player; the test waits until its state becomes
        // 2 before reading its current path.
        waitFor(() -> AudioPlayer.getInstance().state == 2);
        // The file the receiver plays must have the same bytes as those sent, so it is the
        // downloaded voice.
        assertArrayEquals(voice, Files.readAllBytes(new File(AudioPlayer.getInstance().currentPath).toPath()));
        assertTrue(ChatTest.shown(chatB).contains("▶"));
    }

    @Test
    public void theLongRecorderPausesResumesPreviewsAndSendsOneVoice() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        ChatActivity chat = chat(login("13900000001", "passa"), a, b);
        chat.findViewById(R.id.chat_more_btn).performClick();
        chat.findViewById(R.id.chat_long_voice_btn).performClick();
        org.robolectric.android.controller.ActivityController<VoiceRecordActivity> screen = follow(waitForNext(chat), VoiceRecordActivity.class);
        VoiceRecordActivity recorder = screen.get();
        // two stretches, with a pause between them; what the microphone recorded in each
        for (String said : new String[] {" one", " two"}) {
            recorder.mainIcon.performClick();
            // Recording starts asynchronously, so the file is only written after the flag is set.
            waitFor(() -> recorder.recording);
            Thread.sleep(700);
            Files.write(new File(recorder.recorder.outputPath).toPath(), ("#!AMR\n" + said).getBytes());
            recorder.mainIcon.performClick();
        }
        // Both segments must be stored before sending, or the merge would miss one.
        waitFor(() -> recorder.segments.size() == 2);
        recorder.sendButton.performClick();
        // The first send click only merges and previews, leaving playState at 4; the screen closes
        // on the second click.
        assertEquals(4, recorder.playState);
        // Each segment carries the 6-byte header, but the merged file keeps it just once:
        // "#!AMR\n" + " one" + " two".
        byte[] voice = "#!AMR\n one two".getBytes();
        assertArrayEquals(voice, Files.readAllBytes(new File(recorder.outputPath).toPath()));
        recorder.sendButton.performClick();
        assertTrue(recorder.isFinishing());
        // the system ends the closed screen (its player with it)
        screen.pause().stop().destroy();
        waitFor(() -> ChatTest.shown(chat).contains("''\n送达"));
        assertArrayEquals(voice, served(chat.messages.get(0).getContent()));

        ChatActivity chatB = receive("[语音]");
        // The receiver's copy is checked by message type 3 and by the stored bytes, since the two
        // merged segments must arrive as one voice.
        assertEquals(3, chatB.messages.get(0).getType());
        assertArrayEquals(voice, served(chatB.messages.get(0).getContent()));
    }

    /** The device's media store: the files it has scanned. */
    public static class MediaFiles extends android.content.ContentProvider {
        /**
         * The list is static, so it outlives each test; each test that uses it clears it first.
         */
        static final java.util.List<String> paths = new java.util.ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The cursor has exactly the requested columns; selection, arguments, order and the
            // URI are ignored, so every query returns every path.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
            for (String path : paths) {
                // each file's path, the time it was taken: now, no length or size
                Object[] row = new Object[columns.length];
                for (int i = 0; i < row.length; i++) {
                    // For columns ["_data", "datetaken", "_size"] each row becomes [path, now,
                    // 0L]; any column not named here gets the path.
                    row[i] = "datetaken".equals(columns[i]) ? (Object) System.currentTimeMillis()
                            : "duration".equals(columns[i]) || "_size".equals(columns[i]) ? (Object) 0L : path;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Only query carries data; the other overrides return null or 0 and change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aFilePickedOnTheDeviceIsSentAndTheOtherSideOpensIt() throws Exception {
        // "%PDF-1.4 report" is 15 bytes, which is why the row should show 15.00B.
        byte[] report = "%PDF-1.4 report".getBytes();
        File pdf = new File(app.getExternalFilesDir(null), "报告.pdf");
        File png = new File(app.getExternalFilesDir(null), "a.png");
        Files.write(pdf.toPath(), report);
        // The png gets the same bytes as the pdf, so the only difference between the two is the
        // file type.
        Files.write(png.toPath(), report);
        MediaFiles.paths.clear();
        MediaFiles.paths.add(png.getPath());
        MediaFiles.paths.add(pdf.getPath());
        // The provider is registered under the media authority, so the picker's media-store
        // queries reach this class.
        Robolectric.setupContentProvider(MediaFiles.class, "media");
        // Without this mapping the pdf extension would have no MIME type, and the view intent
        // checked below would carry none.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");

        ChatActivity chat = chat(login("13900000001", "passa"), a, b);
        chat.findViewById(R.id.chat_more_btn).performClick();
        chat.findViewById(R.id.chat_file_btn).performClick();
        FilePickerDialog picker = (FilePickerDialog) ShadowDialog.getLatestDialog();
        // the documents' tab
        waitFor(() -> picker.adapter.getCount() == 1);
        picker.listView.performItemClick(null, 0, 0);
        picker.findViewById(R.id.file_picker_send).performClick();
        waitFor(() -> ChatTest.shown(chat).contains("报告.pdf\n15.00B\n送达"));
        // The message type must be 9 for the sent file.
        assertEquals(9, chat.messages.get(0).getType());

        ChatActivity chatB = receive("[文件]");
        // the screens the login opened
        while (next(chatB) != null) {
        }
        // The queue of started activities is drained first, so the intent taken next belongs to
        // this click.
        chatB.contentView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chat_content_tv).performClick();
        Intent view = waitForNext(chatB);
        assertEquals("application/pdf", view.getType());
        // the downloaded copy, handed over through the file provider
        assertEquals("报告.pdf", view.getData().getLastPathSegment());
        // The downloaded copy sits in a folder named from the message's packet id, and it must
        // hold the original report bytes.
        File got = new File(FileUtils.getDirectory("download/" + chatB.messages.get(0).getPacketId()), "报告.pdf");
        assertArrayEquals(report, Files.readAllBytes(got.toPath()));
    }
    @Test
    public void aScreenshotTakenInTheChatIsEditedAndSent() throws Exception {
        File shot = new File(app.getExternalFilesDir(null), "Screenshot_1.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ChatActivity chat = chat(login("13900000001", "passa"), a, b);
        // the system saves the screenshot in its media store
        MediaFiles.paths.clear();
        // The screenshot is registered in the provider only after the chat is open, so the chat
        // sees a file that came while it was showing.
        MediaFiles.paths.add(shot.getPath());
        Robolectric.setupContentProvider(MediaFiles.class, "media");
        // Announcing the change on the external images URI is what makes a watcher in the chat
        // query the store again.
        app.getContentResolver().notifyChange(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        View prompt = chat.chatBottomView.getmShotsLl();
        // The quick-send prompt appears asynchronously after the change, so it is clicked only
        // once it is visible.
        waitFor(() -> prompt.getVisibility() == View.VISIBLE);
        prompt.performClick();
        Intent open = shadowOf(chat).getNextStartedActivityForResult().intent;
        QuickSendPreviewActivity preview = follow(open, QuickSendPreviewActivity.class).get();
        preview.findViewById(R.id.quick_send_edit).performClick();
        Intent edit = shadowOf(preview).getNextStartedActivityForResult().intent;
        IMGEditActivity editor = follow(edit, IMGEditActivity.class).get();
        // The editor's result goes back to the preview and not to the chat, because the preview
        // started the editor.
        shadowOf(preview).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        preview.findViewById(R.id.quick_send_send).performClick();
        // Send closes the preview with a result, which is then handed to the chat to start the
        // upload.
        shadowOf(chat).receiveResult(open, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        waitFor(() -> ChatTest.shown(chat).contains("送达"));
        ChatMessage sent = chat.messages.get(0);
        assertEquals(2, sent.getType());
        // the edited copy
        assertEquals(preview.outputPath, sent.getFilePath());
        assertArrayEquals(Files.readAllBytes(shot.toPath()), served(sent.getContent()));
    }

    /** The camera screen of the chat's more panel, its preview surface given as the system would. */
    VideoRecorderActivity recorder(ChatActivity chat) {
        // Both permissions are granted first, since the camera screen needs the camera and, for
        // video, the microphone.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        chat.findViewById(R.id.chat_more_btn).performClick();
        chat.findViewById(R.id.chat_camera_btn).performClick();
        VideoRecorderActivity recorder = follow(next(chat), VideoRecorderActivity.class).get();
        // The texture's availability is reported by hand at 720 × 1280, as the system would report
        // it once the preview surface exists.
        recorder.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        return recorder;
    }

    @Test
    public void aVideoHeldOnTheCameraIsSentAndTheOtherSidePlaysIt() throws Exception {
        ChatActivity chat = chat(login("13900000001", "passa"), a, b);
        VideoRecorderActivity recorder = recorder(chat);
        View capture = recorder.captureLayout.captureButton;
        touch(capture, MotionEvent.ACTION_DOWN, 10);
        // The main looper's clock is moved on by 1700 ms while the button is held, which stands
        // for holding it that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
        touch(capture, MotionEvent.ACTION_UP, 10);
        // After the release the video view must be showing, which is the state in which the clip
        // can be confirmed.
        assertEquals(View.VISIBLE, recorder.videoView.getVisibility());
        recorder.captureLayout.confirmButton.performClick();
        assertTrue(recorder.isFinishing());
        // The row must show the clip's duration of 1 second, as the label followed by 1'' and the
        // delivered mark.
        waitFor(() -> ChatTest.shown(chat).contains("▶ 视频 1''\n送达"));
        ChatMessage sent = chat.messages.get(0);
        assertEquals(6, sent.getType());
        // The recorded clip is read from its local path, so what the receiver plays can be
        // compared with it.
        byte[] video = Files.readAllBytes(new File(sent.getFilePath()).toPath());

        ChatActivity chatB = receive("[视频]");
        chatB.contentView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chat_content_tv).performClick();
        Intent play = waitForNext(chatB);
        assertArrayEquals(video, served(play.getStringExtra("video_file_path")));
        ChatVideoPreviewActivity player = follow(play, ChatVideoPreviewActivity.class).get();
        // The player must have started the video as soon as it opened.
        assertEquals(ShadowVideoView.START, shadowOf(player.videoView).getCurrentVideoState());
        // once it plays, its name and controls go after a while
        shadowOf(player.videoView).getOnPreparedListener().onPrepared(null);
        // Once playback is prepared, advancing the clock by the screen's own controls delay must
        // hide its controls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ChatVideoPreviewActivity.CONTROLS_SHOWN_MS));
        assertEquals(View.GONE, player.controlLayout.getVisibility());

        // a long press offers to save it to the album, where it is downloaded
        assertTrue(player.videoView.performLongClick());
        // The count of inserts before saving is kept, so that the album entry can be counted
        // exactly once.
        int albumEntries = shadowOf(player.getContentResolver()).getInsertStatements().size();
        ((VideoSaveDialog) ShadowDialog.getLatestDialog()).saveView.performClick();
        // the album entry and the notice wait for the download to end
        assertEquals(albumEntries, shadowOf(player.getContentResolver()).getInsertStatements().size());
        String url = play.getStringExtra("video_file_path");
        // The saved file takes its name from the last path segment of the video URL, inside the
        // save directory.
        File saved = new File(FileUtils.getSaveDir(), url.substring(url.lastIndexOf('/') + 1));
        waitFor(() -> "视频已保存到相册".equals(latestToast()));
        assertArrayEquals(video, Files.readAllBytes(saved.toPath()));
        // A successful save adds exactly one insert to the content resolver.
        assertEquals(albumEntries + 1, shadowOf(player.getContentResolver()).getInsertStatements().size());

        // a download that fails says so and leaves neither file nor entry
        Files.delete(saved.toPath());
        // The server's file is removed, so the next download fails.
        server.files.remove(url.substring(server.baseUrl().length()));
        assertTrue(player.videoView.performLongClick());
        ((VideoSaveDialog) ShadowDialog.getLatestDialog()).saveView.performClick();
        waitFor(() -> "视频保存失败".equals(latestToast()));
        assertFalse(saved.exists());
        // After the failure the saved file must not exist and the insert count must stay as it
        // was.
        assertEquals(albumEntries + 1, shadowOf(player.getContentResolver()).getInsertStatements().size());
    }
    @Test
    public void theDevicesVideosAreListedAgainOnAPullAndATickedOneIsSent() throws Exception {
        File first = new File(app.getExternalFilesDir(null), "a.mp4");
        File second = new File(app.getExternalFilesDir(null), "b.mp4");
        // The two videos have different bytes, so the upload check can tell which one was sent.
        Files.write(first.toPath(), "video a".getBytes());
        Files.write(second.toPath(), "video b".getBytes());
        MediaFiles.paths.clear();
        // At first only the first video is in the store, so the list opens with one row.
        MediaFiles.paths.add(first.getPath());
        Robolectric.setupContentProvider(MediaFiles.class, "media");
        ChatActivity chat = chat(login("13900000001", "passa"), a, b);
        VideoRecorderActivity recorder = recorder(chat);
        recorder.captureLayout.rightButton.performClick();
        Intent pick = next(recorder);
        LocalVideoActivity videos = follow(pick, LocalVideoActivity.class).get();
        // the list is refilled on the main thread, no sooner than 200 ms after the load began
        waitFor(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); return videos.adapter.getCount() == 1; });

        // a video that came meanwhile shows after a pull
        MediaFiles.paths.add(0, second.getPath());
        long t = android.os.SystemClock.uptimeMillis();
        // Each step is an action and a y offset added to 10; the drag goes down through 40, 50 and
        // 600 pixels and ends with an up, which is far enough to pull for a refresh.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 40}, {MotionEvent.ACTION_MOVE, 50}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            // The arguments are read left to right, so each event's down time is the old t and its
            // event time is t + 10; events run t0→t0+10, t0+10→t0+20, and so on.
            videos.listView.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, step[0], 10, 10 + step[1], 0));
        }
        waitFor(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); return videos.adapter.getCount() == 2; });
        // Clicking the view made for row 0 ticks the newer video.
        videos.adapter.getView(0, null, videos.listView.getRefreshableView()).performClick();
        // the confirm is a debounced click: the last one, on the way here, may be under 800 ms ago
        DebouncedClickListener.lastClickTime = 0;
        videos.findViewById(R.id.local_video_confirm).performClick();
        // The list screen's result code and intent are handed to the camera screen that started
        // it.
        shadowOf(recorder).receiveResult(pick, shadowOf(videos).getResultCode(), shadowOf(videos).getResultIntent());
        waitFor(() -> ChatTest.shown(chat).contains("送达") && chat.messages.get(0).getType() == 6);
        // The server's copy must hold the ticked video's bytes, not the first video's.
        assertArrayEquals("video b".getBytes(), served(chat.messages.get(0).getContent()));
    }

    /** The device's back camera: a picture is the frame it sees. */
    @Implements(Camera.class)
    public static class CameraWithFrame extends ShadowCamera {
        /**
         * The frame is static so the test can set it before the camera screen exists; every
         * picture returns it.
         */
        static byte[] frame;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // The JPEG callback is called at once with the stored frame and a null camera; the
            // shutter and raw callbacks are never called.
            jpeg.onPictureTaken(frame, null);
        }
    }

    @Test
    @Config(shadows = CameraWithFrame.class)
    public void aPhotoTakenWithTheCameraIsEditedAndSentUpright() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // A back camera mounted at 90 degrees means each picture has to be rotated a quarter turn
        // to be upright.
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        // The sensor frame is 640 × 480 landscape; with the 90-degree mount it should become 480 ×
        // 640.
        Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        CameraWithFrame.frame = jpeg.toByteArray();

        ChatActivity chat = chat(login("13900000001", "passa"), a, b);
        VideoRecorderActivity recorder = recorder(chat);
        touch(recorder.captureLayout.captureButton, MotionEvent.ACTION_DOWN, 10);
        // A press with no hold in between takes a photo instead of starting a video.
        touch(recorder.captureLayout.captureButton, MotionEvent.ACTION_UP, 10);
        assertEquals(View.VISIBLE, recorder.imageView.getVisibility());
        // 编辑: the photo goes through the image editor and its copy comes back in its place
        recorder.captureLayout.middleButton.performClick();
        Intent edit = shadowOf(recorder).getNextStartedActivityForResult().intent;
        IMGEditActivity editor = follow(edit, IMGEditActivity.class).get();
        shadowOf(recorder).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // After the edit the bitmap's width must be 480, the frame's old height, so the rotation
        // was applied.
        assertEquals(480, recorder.capturedBitmap.getWidth());
        recorder.captureLayout.confirmButton.performClick();
        waitFor(() -> ChatTest.shown(chat).contains("送达"));
        ChatMessage sent = chat.messages.get(0);
        assertEquals(2, sent.getType());
        // the sensor's landscape frame, turned as the camera is mounted
        assertEquals("480", sent.getLocation_x());
        // The sent size 480 × 640 is the frame turned upright.
        assertEquals("640", sent.getLocation_y());
        // The receiver must get the image as well, which is checked by waiting for its row in the
        // main list.
        receive("[图片]");
    }
}
