package app.upload.image;

import app.upload.file.UploadResult;

/**
 * An image stored by the upload server.
 */
public class ImageUploadResult extends UploadResult {
}
