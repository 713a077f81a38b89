package app.util;

import com.obs.services.exception.ObsException;

public final class ObsErrorTask implements Runnable {
    public final ObsUtils.ErrorCallback callback;
    public final ObsException error;

    public ObsErrorTask(ObsUtils.ErrorCallback callback, ObsException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        this.callback.error(this.error.getErrorMessage());
    }
}
