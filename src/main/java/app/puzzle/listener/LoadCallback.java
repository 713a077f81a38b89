package app.puzzle.listener;

/**
 * @Class: LoadCallback
 * @Description: 加载回调接口
 */
public interface LoadCallback {
    /**
     * 加载成功
     */
    void onSuccess();

    /**
     * 加载失败
     */
    void onFailure();

    /**
     * 加载取消
     */
    void onCancel();
}
