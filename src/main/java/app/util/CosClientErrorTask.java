package app.util;

public final class CosClientErrorTask implements Runnable {
    public final ObsUtils.ErrorCallback callback;

    public CosClientErrorTask(ObsUtils.ErrorCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ObsUtils.ErrorCallback callback = this.callback;
        if (callback != null) {
            callback.error("重建COS client 失败");
        }
    }
}
