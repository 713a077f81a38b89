/*
 * Records one voice clip while the record button is held, then uploads it and posts it with the
 * typed text. A touch down checks the microphone permission and starts the recorder, and a touch
 * up fixes audioLength from the recorder's startTime and finishes. The recorder reports back
 * through the RecordListener methods: onRecordSaved keeps the file path and updateTimer shows the
 * seconds. UploadTask uploads the file on a background thread, adds its size and length to the
 * upload reply, and in onPostExecute sends msgAdd with that JSON.
 */
package org.prirenia.iimm.chat.ui.circle.range;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.chat.core.base.response.ResponseChecker;
import app.chat.media.FileUploader;
import app.chat.media.ProgressDialogs;
import app.circle.business.range.SendAudioClickListener;
import app.circle.business.range.SendAudioPermissionClickListener;
import app.circle.business.range.SendAudioSubmitListener;
import app.circle.business.range.SendAudioSwitchListener;
import app.net.callback.JsonCallback;
import app.net.request.PostRequest;
import app.util.ToastUtils;
import app.voice.AudioRecorder;
import app.voice.RecordListener;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;
import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.UploadFileResult;
import org.prirenia.iimm.chat.ui.base.ActionBackActivity;

/**
 * Posts a voice moment: held down, the record button records (AudioRecorder); the voice is
 * uploaded and posted (msgAdd, type 3) with the text; the post's id goes back as extra "msg_id".
 */
public class SendAudioActivity extends ActionBackActivity implements RecordListener {
    /**
     * Path of the saved recording, set by onRecordSaved. While it is empty, exitWithConfirm leaves
     * without asking.
     */
    public String audioPath;
    /** The voice's length in seconds. */
    public int audioLength;
    /**
     * Sent as isAllowComment 1 or 0; it starts true to match the switch, which onCreate sets
     * checked.
     */
    public boolean switchChecked = true;
    public EditText messageInput;
    public TextView audioText;
    public AudioRecorder recorder = new AudioRecorder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_audio);
        getTitleBar().setup();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.circle_send_audio);
        findViewById(R.id.tv_title_left).setOnClickListener(new SendAudioClickListener(this));
        findViewById(R.id.tv_title_right).setOnClickListener(new SendAudioSubmitListener(this));
        messageInput = findViewById(R.id.message_input);
        audioText = findViewById(R.id.audio_length);
        // Set before the touch listener exists, so every recording reports back to this activity.
        recorder.listener = this;
        findViewById(R.id.audio_record).setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    // why the microphone is needed, then the request
                    new SendAudioPermissionClickListener(this).onClick(v);
                    // Not consuming the down event means the rest of this gesture, including its
                    // up, is not delivered here, so no length is computed.
                    return false;
                }
                recorder.startRecording();
            } else if (event.getAction() == MotionEvent.ACTION_UP && recorder.recording) {
                // Rounds elapsed milliseconds to whole seconds: a hold of 2600 ms gives 3, and one
                // of 400 ms gives 0, which onRecordSaved raises to 1. The up branch acts only
                // while recorder.recording is set.
                audioLength = (int) Math.round((System.currentTimeMillis() - recorder.startTime) / 1000.0);
                recorder.finishRecording();
            }
            // Consuming the down event keeps the up event coming to this listener.
            return true;
        });
        SwitchButton allowComment = findViewById(R.id.switch_button);
        allowComment.setChecked(true);
        allowComment.setOnCheckedChangeListener(new SendAudioSwitchListener(this));
    }

    /** Leaves at once, or after a confirmation when a voice is recorded. */
    public void exitWithConfirm() {
        if (TextUtils.isEmpty(audioPath)) {
            finish();
            return;
        }
        new AlertDialog.Builder(this).setMessage(R.string.circle_audio_discard)
                .setPositiveButton(R.string.sure, (dialog, which) -> finish())
                .setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; it asks first whenever a recording exists.
        exitWithConfirm();
    }

    @Override
    public void onRecordSaved(String path) {
        audioPath = path;
        // A clip shorter than half a second rounds to 0 seconds; at least 1 is kept and shown.
        audioLength = Math.max(1, audioLength);
        audioText.setText(getString(R.string.circle_audio_length, audioLength));
    }

    @Override
    public void onRecordTooShort() {
        ToastUtils.showShortToast(getString(R.string.record_too_short));
    }

    @Override
    public void onRecordReady() {
    }

    @Override
    public void showPopup() {
    }

    @Override
    public void onRecordCancel() {
    }

    @Override
    public void onRecordError() {
    }

    @Override
    public void updateVolume(int volume) {
    }

    @Override
    public void updateTimer(int seconds) {
        // Shows the running seconds the recorder reports; onRecordSaved later overwrites the text
        // with the final length.
        audioText.setText(getString(R.string.circle_audio_length, seconds));
    }

    /** Uploads the voice, then posts it. */
    public class UploadTask extends AsyncTask<Void, Void, String> {
        public UploadTask(Object unused) {
        }

        @Override
        protected void onPreExecute() {
            ProgressDialogs.show(SendAudioActivity.this);
        }

        @Override
        protected String doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<>();
            params.put("access_token", coreManager.selfStatus.accessToken);
            params.put("userId", coreManager.user.getUserId());
            // The token, the user id and validTime -1, the same parameters the image upload sends.
            params.put("validTime", "-1");
            List<String> paths = new ArrayList<>();
            paths.add(audioPath);
            // A single file path goes up. The reply is the server's JSON as a string, parsed only
            // when non-empty, so an empty reply leaves result null for the check below.
            String reply = new FileUploader().upload(SendAudioActivity.this, coreManager, params, paths);
            UploadFileResult result = TextUtils.isEmpty(reply) ? null : JSON.parseObject(reply, UploadFileResult.class);
            // A failed check, or an upload reply with no audio entry, returns null, which
            // onPostExecute turns into a failure toast.
            if (!ResponseChecker.defaultParser(SendAudioActivity.this, result, true) || result.getData().getAudios() == null
                    || result.getData().getAudios().isEmpty()) {
                return null;
            }
            UploadFileResult.Sources audio = result.getData().getAudios().get(0);
            // The size is read from the local file and stored on the first entry before it is
            // turned into JSON.
            audio.setSize(new File(audioPath).length());
            com.alibaba.fastjson.JSONArray audios = (com.alibaba.fastjson.JSONArray) JSON.toJSON(result.getData().getAudios());
            // The length in seconds is added as a key on the first entry's JSON object.
            audios.getJSONObject(0).put("length", audioLength);
            return audios.toJSONString();
        }

        @Override
        protected void onPostExecute(String audios) {
            // The dialog from onPreExecute is dismissed here on failure, and otherwise only in the
            // msgAdd callbacks.
            if (audios == null) {
                ProgressDialogs.dismiss();
                ToastUtils.showShortResToastAgain(R.string.s_operation_failure);
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("access_token", coreManager.selfStatus.accessToken);
            // Type 3 marks the voice post; visible 1 is the value SendShuoshuoActivity sends for a
            // public post.
            params.put("type", "3");
            params.put("flag", "3");
            params.put("visible", "1");
            params.put("isAllowComment", switchChecked ? "1" : "0");
            params.put("text", messageInput.getText().toString());
            params.put("audios", audios);
            new PostRequest().setUrl(coreManager.getConfig().msgAddUrl).addParams(params).build()
                    .execute(new JsonCallback<String>(String.class) {
                        @Override
                        public void onResponse(ObjectResult<String> result) {
                            ProgressDialogs.dismiss();
                            // With any other result code the screen stays open, with the text and
                            // recording kept.
                            if (result.getResultCode() != Result.CODE_SUCCESS) {
                                ToastUtils.showShortResToastAgain(R.string.s_operation_failure);
                                return;
                            }
                            // The reply's data is the new post's id, handed back as msg_id.
                            setResult(RESULT_OK, new Intent().putExtra("msg_id", result.getData()));
                            finish();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // Dismisses the dialog and keeps the screen open with the draft.
                            ProgressDialogs.dismiss();
                            ToastUtils.showShortResToastAgain(R.string.s_operation_failure);
                        }
                    });
        }
    }
}
