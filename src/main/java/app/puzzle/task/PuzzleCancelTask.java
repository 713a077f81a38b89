package app.puzzle.task;

import com.huantansheng.easyphotos.ui.PuzzleActivity;

/**
 * Deferred task that calls a() on the callback; the callback must be a PuzzleActivity.a or the
 * cast in run() throws.
 */
public final class PuzzleCancelTask implements Runnable {
    public final PuzzleCallback callback;

    public PuzzleCancelTask(PuzzleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ((PuzzleActivity.a) callback).a();
    }
}
