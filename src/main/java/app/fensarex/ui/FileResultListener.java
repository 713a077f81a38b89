package app.fensarex.ui;

/**
 * 上传文件回调接口
 *
 */
public interface FileResultListener {

    /**
     * 上传成功
     *
     * @param url      上传文件对应的网络地址
     * @param fileName 上传文件的本地路径
     */
    void onSuccess(String url, String fileName);

    /**
     * 上传失败
     */
    void onFailure(String url, String fileName);
}
