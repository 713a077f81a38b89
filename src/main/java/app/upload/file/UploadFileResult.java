package app.upload.file;

/**
 * A file stored by a large-file upload.
 */
public class UploadFileResult extends UploadResult {
}
