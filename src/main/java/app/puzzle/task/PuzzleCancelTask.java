package app.puzzle.task;

import com.huantansheng.easyphotos.ui.PuzzleActivity;

/**
 * Deferred task that calls onCancel() on the callback; the callback must be a PuzzleActivity.SaveCallback or the
 * cast in run() throws.
 */
public final class PuzzleCancelTask implements Runnable {
    public final PuzzleCallback callback;

    public PuzzleCancelTask(PuzzleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ((PuzzleActivity.SaveCallback) callback).onCancel();
    }
}
