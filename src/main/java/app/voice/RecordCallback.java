package app.voice;

/**
 * onRecordDone follows every outcome except a saved recording, which gets onRecordFinished
 * instead.
 */
public interface RecordCallback {
    /**
     * 录音界面显示
     */
    void onPopupShow();

    /**
     * 录音界面隐藏
     */
    void onRecordDone();

    /**
     * 录音最终完成
     *
     * @param filepath 音频文件路径
     * @param seconds 录音时长
     */
    void onRecordFinished(String filepath, int seconds);
}
