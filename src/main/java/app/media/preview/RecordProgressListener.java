/*
 * Keeps the record activity for Xrecprogressbar's record-progress callback and stores only that
 * reference.
 */
package app.media.preview;

import org.prirenia.iimm.chat.ui.xrce.RecordxActivity;
import org.prirenia.iimm.chat.ui.xrce.Xrecprogressbar;

public final class RecordProgressListener implements Xrecprogressbar.OnRecordProgressListener {
    public final RecordxActivity activity;

    public RecordProgressListener(RecordxActivity activity) { this.activity = activity; }
}
