/*
 * Deferred handler for a save IOException: the callback must be a PuzzleActivity.SaveCallback or
 * the cast throws. It prints the trace, then sets RESULT_OK on the callback's activity and
 * finishes it, so the caller gets OK on this path as well.
 */
package app.puzzle.task;

import android.app.Activity;

import com.huantansheng.easyphotos.ui.PuzzleActivity;

import java.io.IOException;

public final class PuzzleErrorTask implements Runnable {
    public final IOException exception;
    public final PuzzleCallback callback;

    public PuzzleErrorTask(PuzzleCallback callback, IOException exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        PuzzleActivity.SaveCallback puzzleCallback = (PuzzleActivity.SaveCallback) callback;
        exception.printStackTrace();
        puzzleCallback.activity.setResult(Activity.RESULT_OK);
        puzzleCallback.activity.finish();
    }
}
