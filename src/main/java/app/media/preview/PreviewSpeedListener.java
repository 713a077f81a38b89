/*
 * Binds the preview activity to the speed bar's change callback and keeps only the activity
 * reference.
 */
package app.media.preview;

import org.prirenia.iimm.chat.ui.xrce.PreviewxActivity;
import org.prirenia.iimm.chat.ui.xrce.Xspeedbar;

public final class PreviewSpeedListener implements Xspeedbar.OnSpeedChangeListener {
    public final PreviewxActivity activity;

    public PreviewSpeedListener(PreviewxActivity activity) { this.activity = activity; }
}
