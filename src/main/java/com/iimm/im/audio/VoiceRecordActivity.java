/*
 * Runs a pausable voice recording screen. Click listeners move a recordState machine, and
 * refreshUi redraws the screen, stopping the recorder whenever the state leaves 1. As the
 * VoiceRecorder's RecordListener, it follows each stretch: onRecordReady starts the timing,
 * onRecordSaved adds the file to segments, and updateTimer counts toward the 60-second cap.
 * mergeSegments joins segments into outputPath, which startPlayback plays. resetRecording deletes
 * every file. startTime is shifted by each pause so the elapsed time leaves pauses out.
 */
package com.iimm.im.audio;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.chat.core2.AudioPlayer;
import app.chat.core2.RecordControlClickListener;
import app.chat.core2.RecordResetClickListener;
import app.chat.core2.RecordSendClickListener;
import app.chat.core2.RecordStateClickListener;
import app.chat.core2.RecordToggleClickListener;
import app.chat.core2.VoicePlaybackListener;
import app.chat.core2.VoiceRecorder;
import app.util.FileUtils;
import app.util.ToastUtils;
import app.voice.RecordListener;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.db.InternationalizationHelper;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * The long voice recorder: up to 60 seconds, paused and resumed (each stretch its own AMR file,
 * joined when done), heard back, recorded again, or sent (RecordSendClickListener posts a
 * RecordResultEvent for the chat that opened it).
 */
public class VoiceRecordActivity extends BaseActivity implements RecordListener {
    /** 0 idle, 1 recording, 2 paused, 3 done. */
    public int recordState;
    /** 0 stopped, 4 playing the recording back. */
    public int playState;
    public VoiceRecorder recorder = new VoiceRecorder();
    public AudioPlayer player = new AudioPlayer();
    public TextView mainLabel;
    public ImageView mainIcon;
    public TextView timeLabel;
    public TextView resetButton;
    public TextView sendButton;
    /** The joined recording, once done. */
    public String outputPath;
    /** stopTime - startTime is the length recorded: startTime moves on by each pause. */
    public long startTime;
    public long stopTime;
    public int recordedSeconds;
    public int remainingSeconds = 60;
    /** The recorded stretches, in order. */
    public List<String> segments = new ArrayList<>();
    public boolean recording;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_act_voice_record);
        getTitleBar().setup();
        mainLabel = findViewById(R.id.voice_record_label);
        mainIcon = findViewById(R.id.voice_record_icon);
        timeLabel = findViewById(R.id.voice_record_time);
        resetButton = findViewById(R.id.voice_record_reset);
        sendButton = findViewById(R.id.voice_record_send);
        recorder.listener = this;
        player.listener = new VoicePlaybackListener(this);
        findViewById(R.id.iv_title_left).setOnClickListener(v -> finish());
        findViewById(R.id.voice_record_main).setOnClickListener(new RecordToggleClickListener(this));
        mainIcon.setOnClickListener(new RecordControlClickListener(this));
        mainLabel.setOnClickListener(new RecordStateClickListener(this));
        resetButton.setOnClickListener(new RecordResetClickListener(this));
        sendButton.setOnClickListener(new RecordSendClickListener(this));
        refreshUi();
    }

    /** Shows the state; leaving state 1 ends the stretch being recorded. */
    public void refreshUi() {
        // This runs on every redraw. Any move of recordState away from 1 ends the current stretch:
        // a pause, done, or the 60-second cap set by updateTimer. stopTime is kept for the next
        // onRecordReady.
        if (recordState != 1 && recording) {
            recording = false;
            stopTime = System.currentTimeMillis();
            recorder.stop();
        }
        int[] labels = {R.string.voice_record_start, R.string.voice_record_pause, R.string.voice_record_resume};
        // labels covers only states 0 to 2, so state 3 takes the play label and icon instead.
        if (recordState < 3) {
            mainLabel.setText(labels[recordState]);
            mainIcon.setImageResource(recordState == 1 ? R.mipmap.ic_voice_record_stop : R.mipmap.ic_voice_record_start);
        } else {
            mainLabel.setText(InternationalizationHelper.getString("PLAY"));
            mainIcon.setImageResource(R.mipmap.ic_voice_record_play);
        }
        timeLabel.setText(getString(R.string.voice_record_time, recordedSeconds, remainingSeconds));
        // Reset and send appear once there is something recorded, in states 2 and 3. The send
        // button reads done while paused and send once done.
        resetButton.setVisibility(recordState >= 2 ? View.VISIBLE : View.INVISIBLE);
        sendButton.setVisibility(recordState >= 2 ? View.VISIBLE : View.INVISIBLE);
        sendButton.setText(recordState == 3 ? R.string.chat_send : R.string.voice_record_done);
    }

    /** Drops what was recorded. */
    public void resetRecording() {
        player.release();
        for (String path : segments) {
            new File(path).delete();
        }
        segments.clear();
        if (outputPath != null) {
            new File(outputPath).delete();
            outputPath = null;
        }
        // the player's stop showed "play"
        refreshUi();
    }

    /** Joins the stretches into one AMR file (each after the first without its header). */
    public void mergeSegments() {
        outputPath = FileUtils.createAudioFilePath();
        try (FileOutputStream out = new FileOutputStream(outputPath)) {
            for (int i = 0; i < segments.size(); i++) {
                byte[] data = Files.readAllBytes(new File(segments.get(i)).toPath());
                // An AMR file begins with the 6-byte header "#!AMR\n". Only the first stretch
                // keeps it, so the result is one header followed by every stretch's frames. A
                // later stretch without that header is copied whole.
                int skip = i > 0 && data.length >= 6 && new String(data, 0, 6).equals("#!AMR\n") ? 6 : 0;
                out.write(data, skip, data.length - skip);
            }
        } catch (IOException e) {
            // If reading or writing fails, the partial file is deleted and outputPath is set back
            // to null, so no half-joined file is kept.
            new File(outputPath).delete();
            outputPath = null;
            ToastUtils.showShortResToast(R.string.record_failed);
        }
    }

    /**
     * Plays the joined file and sets playState to 4. The main label and icon switch to stop.
     */
    public static void startPlayback(VoiceRecordActivity activity) {
        activity.player.play(activity.outputPath);
        activity.playState = 4;
        activity.mainLabel.setText(InternationalizationHelper.getString("STOP_IT"));
        activity.mainIcon.setImageResource(R.mipmap.ic_voice_record_stop);
    }

    @Override
    protected void onDestroy() {
        // A stretch still recording is stopped before the activity goes, and the player is
        // released in either case.
        if (recording) {
            recording = false;
            recorder.stop();
        }
        player.release();
        super.onDestroy();
    }

    @Override
    public void onRecordReady() {
        long now = System.currentTimeMillis();
        // The first stretch starts the clock at now. A later stretch moves startTime forward by
        // the pause, now - stopTime. For example, with startTime 1000, a pause at stopTime 11000
        // and a resume at 15000, startTime becomes 5000. At 16000 the elapsed time is then 11 s:
        // 10 s before the pause plus 1 s after it.
        startTime = segments.isEmpty() ? now : startTime + now - stopTime;
        recording = true;
    }

    @Override
    public void showPopup() {
    }

    @Override
    public void onRecordCancel() {
    }

    @Override
    public void onRecordSaved(String path) {
        // A stretch saved while recordState is 0 is deleted rather than added to segments.
        if (recordState == 0) {
            new File(path).delete();
        } else {
            segments.add(path);
        }
    }

    /** The recorder could not start. */
    @Override
    public void onRecordTooShort() {
        recording = false;
        // With no stretch kept, the screen goes back to idle. Otherwise it goes to paused, so the
        // earlier stretches stay usable.
        recordState = segments.isEmpty() ? 0 : 2;
        refreshUi();
        ToastUtils.showShortResToast(R.string.record_failed);
    }

    /** A stretch of half a second or less is dropped. */
    @Override
    public void onRecordError() {
        new File(recorder.outputPath).delete();
    }

    @Override
    public void updateVolume(int volume) {
    }

    /** Counts the recorded seconds; at 60 the recording pauses. */
    @Override
    public void updateTimer(int seconds) {
        // Ticks that arrive after a stretch has ended are ignored.
        if (!recording) {
            return;
        }
        // The count comes from the clock rather than the tick argument. For example, 61.5 s
        // elapsed gives 61, remaining clamps to 0, the state becomes paused, and refreshUi then
        // stops the recorder.
        recordedSeconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
        remainingSeconds = Math.max(0, 60 - recordedSeconds);
        if (remainingSeconds == 0) {
            recordState = 2;
        }
        refreshUi();
    }
}
