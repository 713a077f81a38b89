/*
 * Holds the preview activity for the volume bar's change callback. Storing that reference is all
 * the class itself does.
 */
package app.media.preview;

import org.prirenia.iimm.chat.ui.xrce.PreviewxActivity;
import org.prirenia.iimm.chat.ui.xrce.Xvolumebar;

/**
 * 音量控制处理类
 */
public final class PreviewVolumeListener implements Xvolumebar.OnVolumeChangeListener {
    public final PreviewxActivity activity;

    public PreviewVolumeListener(PreviewxActivity activity) { this.activity = activity; }
}
