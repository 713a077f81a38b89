/*
 * Releases a short video in three steps. onCreate reads the extras and shows the cover, and the
 * release button goes to ReleaseClickListener, which is given this activity. UploadTask uploads
 * the video and its optional cover in the background and turns the server reply into their URLs.
 * Its onPostExecute passes those URLs to publish. publish posts them with the typed text to
 * msgAddUrl; on success it broadcasts the close action and finishes. A progress dialog covers each
 * of the two network steps and is dismissed in every outcome.
 */
package org.prirenia.iimm.chat.ui.trill;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.chat.media.FileUploader;
import app.chat.media.ProgressDialogs;
import app.circle.comment.ReleaseClickListener;
import app.net.callback.JsonCallback;
import app.net.request.PostRequest;
import app.util.ToastUtils;
import app.util.text.TextHelper;
import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.UploadFileResult;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Releases a short video made in the record and preview screens: its cover, a text, then uploads the
 * video and cover and posts them to the short-video feed (a circle post of type 4, video). Extras:
 * video_path, video_length (ms), video_thumb, music_id.
 */
public class ReleasexActivity extends BaseActivity {
    public String videoPath;
    /**
     * Milliseconds, defaulting to 0 when the extra is absent; publish sends the length in whole
     * seconds.
     */
    public long videoDuration;
    public String thumbPath;
    /**
     * Optional: publish adds musicId to the request only when this is non-null.
     */
    public String musicId;
    public EditText textEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_trill);
        getTitleBar().setup();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.trill_release);
        videoPath = getIntent().getStringExtra("video_path");
        videoDuration = getIntent().getLongExtra("video_length", 0);
        thumbPath = getIntent().getStringExtra("video_thumb");
        musicId = getIntent().getStringExtra("music_id");
        textEdit = findViewById(R.id.release_text);
        // Shows the cover before any upload; refresh draws nothing when no thumbnail path was
        // given.
        refresh();
        findViewById(R.id.release_btn).setOnClickListener(new ReleaseClickListener(this));
    }

    /** Shows the cover of the video being released. */
    public void refresh() {
        if (!TextUtils.isEmpty(thumbPath)) {
            Glide.with(this).load(thumbPath).into((ImageView) findViewById(R.id.release_cover));
        }
    }

    /** Posts the uploaded video (and cover) to the feed; the record screens close once it is out. */
    public void publish(String videoUrl, String coverUrl) {
        // The true argument keeps the keys in the order they are put.
        JSONObject video = new JSONObject(true);
        video.put("oUrl", videoUrl);
        // With no cover uploaded, tUrl is sent as an empty string, not left out.
        video.put("tUrl", coverUrl == null ? "" : coverUrl);
        // Integer division drops the remainder, so 15900 ms is sent as 15.
        video.put("length", videoDuration / 1000);
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("type", "4");
        params.put("flag", "4");
        params.put("visible", "1");
        params.put("text", textEdit.getText().toString());
        // The single video object goes in as a one-element JSON array in text form.
        params.put("videos", new JSONArray().fluentAdd(video).toJSONString());
        if (musicId != null) {
            params.put("musicId", musicId);
        }
        // Dismissed again in both onResponse and onError, so the dialog never stays up after the
        // request ends.
        ProgressDialogs.show(this);
        TextHelper.configureAndBuild(new PostRequest(), coreManager.getConfig().msgAddUrl, params).execute(new JsonCallback<String>(String.class) {
            @Override
            public void onResponse(ObjectResult<String> result) {
                ProgressDialogs.dismiss();
                // The toast, broadcast and finish happen only on a successful result; otherwise
                // the screen stays open for another try.
                if (Result.checkSuccess(context, result)) {
                    ToastUtils.showShortToast(getString(R.string.trill_released));
                    // Broadcast so the record and preview screens close as well, not only this
                    // one.
                    sendBroadcast(new Intent("org.prirenia.iimm.chat.action.colse_trill"));
                    finish();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                ProgressDialogs.dismiss();
                ToastUtils.showShortToast(getString(R.string.net_exception));
            }
        });
    }

    /** Uploads the video and its cover in one request, then publishes them. */
    public class UploadTask extends AsyncTask<Void, Void, String[]> {
        public UploadTask(Object unused) {
        }

        @Override
        protected void onPreExecute() {
            ProgressDialogs.show(ReleasexActivity.this);
        }

        @Override
        protected String[] doInBackground(Void... voids) {
            List<String> paths = new ArrayList<>();
            // The video path always goes first; the cover is added only when a thumbnail path
            // exists.
            paths.add(videoPath);
            if (!TextUtils.isEmpty(thumbPath)) {
                paths.add(thumbPath);
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("access_token", coreManager.selfStatus.accessToken);
            params.put("userId", coreManager.user.getUserId());
            params.put("validTime", "-1");
            // Runs on the background thread and waits for the server reply as text.
            String reply = new FileUploader().upload(ReleasexActivity.this, coreManager, params, paths);
            // An empty reply gives a null result, which the check below turns into a failed
            // upload.
            UploadFileResult result = TextUtils.isEmpty(reply) ? null : JSON.parseObject(reply, UploadFileResult.class);
            // A null result, a failure code or no videos in the reply all return null, and
            // onPostExecute shows the upload error for it.
            if (result == null || result.getResultCode() != Result.CODE_SUCCESS || result.getData().getVideos() == null) {
                return null;
            }
            List<UploadFileResult.Sources> images = result.getData().getImages();
            // The first video's URL, then the first image's URL, or null when the reply has no
            // images; publish then sends an empty cover.
            return new String[]{result.getData().getVideos().get(0).getOriginalUrl(),
                    images == null || images.isEmpty() ? null : images.get(0).getOriginalUrl()};
        }

        @Override
        protected void onPostExecute(String[] urls) {
            // Closes the upload dialog first; publish then opens its own for the post request.
            ProgressDialogs.dismiss();
            if (urls == null) {
                ToastUtils.showShortToast(getString(R.string.upload_error3));
            } else {
                publish(urls[0], urls[1]);
            }
        }
    }
}
