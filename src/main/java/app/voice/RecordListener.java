/*
 * AudioRecorder delivers these callbacks through its handler; RecordButtonController implements
 * them to drive the popup.
 */
package app.voice;

public interface RecordListener {
    void onRecordReady();

    void showPopup();

    void onRecordCancel();

    void onRecordSaved(String path);

    void onRecordTooShort();

    void onRecordError();

    void updateVolume(int volume);

    void updateTimer(int seconds);
}
