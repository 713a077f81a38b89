package app.util;

public final class PercentProgressAdapter implements a.w.a.a.g.a_2 {
    public final ObsUtils.ProgressCallback callback;

    public PercentProgressAdapter(ObsUtils.ProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void a(long step, long progress) {
        this.callback.onProgress((int) (float) (step * 100.0 / progress));
    }
}
