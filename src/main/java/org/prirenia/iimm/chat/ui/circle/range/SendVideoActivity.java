/*
 * Lets the user pick one video from the album, reads its duration, uploads the file in a
 * background task and then posts it with the typed text and the comment switch. onSuccess, which a
 * tap on the video name also reaches, opens the album. onActivityResult stores the pick in
 * videoPath and videoDuration. UploadTask reads videoPath on a worker thread and passes the
 * server's video sources, as JSON, to publish on the main thread. Because UploadTask uploads
 * whatever videoPath holds when it runs, the pick has to come first. publish builds the final
 * parameters and hands them to VideoUploadCallback through a location permission check.
 */
package org.prirenia.iimm.chat.ui.circle.range;

import android.Manifest;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.chat.core.base.response.ResponseChecker;
import app.chat.media.FileUploader;
import app.chat.media.ProgressDialogs;
import app.circle.business.range.SendVideoBackListener;
import app.circle.business.range.SendVideoClickListener;
import app.circle.business.range.SendVideoSubmitListener;
import app.circle.business.range.SendVideoSwitchListener;
import app.circle.business.range.VideoUploadCallback;
import app.note.GlideImageLoader;
import app.util.ToastUtils;
import app.util.UiUtils;
import app.util.PublishHelpers.PermissionRequest;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.UploadFileResult;
import org.prirenia.iimm.chat.ui.base.ActionBackActivity;

/**
 * Posts a video moment: a video picked from the album, its length read from the file, uploaded,
 * then published with the text (videoPublish); the post's id goes back as extra "msg_id".
 */
public class SendVideoActivity extends ActionBackActivity {
    public static final int STATIC_FLAG = 0;
    /**
     * Request code used both by the album launch in onSuccess and by the check in
     * onActivityResult; if the two differ, the pick is ignored.
     */
    public static final int REQUEST_ALBUM = 256;
    /**
     * Rationale title and text shown with the coarse and fine location permissions that publish
     * asks for before handing its parameters on.
     */
    public static final PermissionRequest LOCATION_REQUEST = new PermissionRequest("定位和设备信息权限申请说明", "获取当前定位和设备信息方便发布",
            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});

    public String videoPath;
    /** The video's length in milliseconds. */
    public long videoDuration;
    /**
     * Starts true to match the switch, which onCreate also sets checked; publish sends it as
     * isAllowComment "1" or "0".
     */
    public boolean switchChecked = true;
    public EditText messageEdit;
    public TextView videoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_video);
        getTitleBar().setup();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.circle_send_video);
        findViewById(R.id.tv_title_left).setOnClickListener(v -> finish());
        findViewById(R.id.tv_title_right).setOnClickListener(new SendVideoSubmitListener(this));
        messageEdit = findViewById(R.id.message_input);
        videoText = findViewById(R.id.video_name);
        videoText.setOnClickListener(new SendVideoClickListener(this));
        findViewById(R.id.btn_attach).setOnClickListener(new SendVideoBackListener(this));
        SwitchButton allowComment = findViewById(R.id.switch_button);
        allowComment.setChecked(true);
        allowComment.setOnCheckedChangeListener(new SendVideoSwitchListener(this));
    }

    /** Opens the album for one video. */
    public void onSuccess() {
        // The authority is the package name plus ".fileprovider". setCount(1) limits the album to
        // one item, and that item comes back through onActivityResult under REQUEST_ALBUM.
        EasyPhotos.createAlbum(this, false, false, new GlideImageLoader())
                .setFileProviderAuthority(getPackageName() + ".fileprovider")
                .setVideo(true).setCount(1).start(REQUEST_ALBUM);
    }

    /** A tap on the picked video picks another. */
    public void handleVideoClick() {
        onSuccess();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled album or a missing result intent all leave the current
        // pick untouched.
        if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<Photo> photos = data.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS);
        // Only the first item counts, and its type must start with "video", as a video MIME type
        // such as "video/mp4" does. An empty list, a missing type or an image gets a toast and
        // changes nothing.
        if (photos == null || photos.isEmpty() || photos.get(0).type == null || !photos.get(0).type.startsWith("video")) {
            ToastUtils.showShortToast(getString(R.string.circle_choose_video));
            return;
        }
        videoPath = photos.get(0).path;
        // Reset before reading, so a file whose metadata can't be read ends with 0 rather than the
        // previous video's length.
        videoDuration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String length = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is a decimal string of milliseconds, so "15320" becomes 15320;
            // a null or empty value gives 0.
            videoDuration = TextUtils.isEmpty(length) ? 0 : Long.parseLong(length);
        } catch (Exception e) {
            // not a video that can be read: it stays without a length, and is refused
        } finally {
            // release sits in finally so the retriever is freed on every path. Its own exception
            // is swallowed so it can't stop the name from being shown.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        // Only the display name goes on screen; videoPath keeps the full path that UploadTask
        // sends.
        videoText.setText(photos.get(0).name);
    }

    /** Uploads the video, then publishes it once the location permissions are settled. */
    public class UploadTask extends AsyncTask<Void, Void, String> {
        public UploadTask(Object unused) {
        }

        @Override
        protected void onPreExecute() {
            ProgressDialogs.show(SendVideoActivity.this);
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Runs on a worker thread and touches no views: it builds the upload form, sends the
            // one file, and returns a JSON string or null.
            HashMap<String, String> params = new HashMap<>();
            params.put("access_token", coreManager.selfStatus.accessToken);
            params.put("userId", coreManager.user.getUserId());
            params.put("validTime", "-1");
            List<String> paths = new ArrayList<>();
            paths.add(videoPath);
            String reply = new FileUploader().upload(SendVideoActivity.this, coreManager, params, paths);
            // An empty reply skips parsing and leaves result null, and the checks below then
            // decide the failure.
            UploadFileResult result = TextUtils.isEmpty(reply) ? null : JSON.parseObject(reply, UploadFileResult.class);
            // The || chain reads result.getData() only after defaultParser has accepted the
            // result. A reply with no video source counts as a failure, the same as a rejected
            // one.
            if (!ResponseChecker.defaultParser(SendVideoActivity.this, result, true) || result.getData().getVideos() == null
                    || result.getData().getVideos().isEmpty()) {
                return null;
            }
            UploadFileResult.Sources video = result.getData().getVideos().get(0);
            // The first source's size is set from the local file's length in bytes, taken from
            // videoPath.
            video.setSize(new File(videoPath).length());
            // The whole list is serialised, so publish's videos parameter is a JSON array even
            // though it holds one source.
            return JSON.toJSONString(result.getData().getVideos());
        }

        @Override
        protected void onPostExecute(String videos) {
            ProgressDialogs.dismiss();
            // A null result means the upload or its answer failed; the dialog is closed first in
            // both cases.
            if (videos == null) {
                ToastUtils.showShortResToastAgain(R.string.s_operation_failure);
                return;
            }
            publish(videos);
        }
    }

    /** Publishes the uploaded video (its sources as JSON) once the location permissions are settled. */
    public void publish(String videos) {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        // These fixed codes are sent as they are; only isAllowComment and text come from the
        // screen.
        params.put("type", "4");
        params.put("flag", "3");
        params.put("visible", "1");
        params.put("isAllowComment", switchChecked ? "1" : "0");
        // The text is read at publish time, after the upload has finished, so edits made while
        // uploading are included.
        params.put("text", messageEdit.getText().toString());
        params.put("videos", videos);
        // Nothing is sent from here directly; the finished parameters go to VideoUploadCallback
        // once the location permission request has been handled.
        UiUtils.checkAndRequestPermissions(this, LOCATION_REQUEST, new VideoUploadCallback(this, params));
    }
}
