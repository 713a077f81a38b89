/*
 * playing marks the bubble for VoicePlayer, and playSeq numbers each start. A download finishing
 * later plays only if both still match, so stale fetches never sound. stopPlay restores the plain
 * length label.
 */
package org.prirenia.iimm.chat.audio_x;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import app.chat.messageaction.ChatMessageHolder;
import app.util.FileUtils;
import chat.audio.player.AudioPlayer;

import org.prirenia.iimm.chat.bean.message.ChatMessage;

/**
 * A voice message's bubble, showing its length. VoicePlayer starts and stops it: it plays the
 * message's file (fetched into the voice directory first when only its URL is here) and is marked
 * while it plays.
 */
public class VoiceAnimView extends AppCompatTextView {
    public ChatMessage message;
    public boolean playing;
    private int playSeq;

    public VoiceAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMessage(ChatMessage message) {
        this.message = message;
        playing = false;
        // The label is the length followed by two apostrophes, so timeLen 5 shows as 5''. A new
        // message also clears the playing mark.
        setText(message.getTimeLen() + "''");
    }

    /**
     * Gives "" when no message is bound, so comparing ids never hits null.
     */
    public String getVoiceMsgId() {
        return message == null ? "" : message.getPacketId();
    }

    public void startPlay() {
        playing = true;
        // Each start takes a new number. Start (seq 1), stop, then start again (seq 2): when the
        // first download lands, 1 != 2 and it is dropped.
        int seq = ++playSeq;
        setText("▶ " + message.getTimeLen() + "''");
        String source = ChatMessageHolder.source(message);
        // An existing local file plays at once. Otherwise the same string is opened as a URL on a
        // background thread.
        if (new File(source).exists()) {
            AudioPlayer.getInstance().play(source);
            return;
        }
        // Named by packet id, so refetching the same message overwrites one file instead of adding
        // copies.
        File cached = new File(FileUtils.getDirectory("voice"), message.getPacketId() + ".amr");
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new URL(source).openStream()) {
                Files.copy(in, cached.toPath(), StandardCopyOption.REPLACE_EXISTING);
                main.post(() -> {
                    // Both checks are needed. stopPlay clears playing without changing seq, and a
                    // newer start changes seq.
                    if (playing && seq == playSeq) {
                        AudioPlayer.getInstance().play(cached.getPath());
                    }
                });
            } catch (IOException e) {
                // A failed fetch resets the label only if no newer start has happened.
                main.post(() -> {
                    if (seq == playSeq) {
                        stopPlay();
                    }
                });
            }
        }).start();
    }

    public void stopPlay() {
        // Without this guard, a second call would change the label and the player again.
        if (!playing) {
            return;
        }
        playing = false;
        setText(message.getTimeLen() + "''");
        if (AudioPlayer.getInstance().state == 2) {
            AudioPlayer.getInstance().stop();
        }
    }
}
