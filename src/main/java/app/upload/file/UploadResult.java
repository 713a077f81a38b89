package app.upload.file;

/**
 * One file stored by the upload server: where it can be downloaded, as the server gave it.
 */
public class UploadResult {
    /** The stored file's address; ImageUploader.parseUrl turns it into a full URL. */
    public String url;
    public String fileName;
    public long size;

    public UploadResult() {
    }

    public UploadResult(String url, String fileName, long size) {
        this.url = url;
        this.fileName = fileName;
        this.size = size;
    }
}
