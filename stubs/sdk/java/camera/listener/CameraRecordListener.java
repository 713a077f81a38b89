package camera.listener;

/** Stand-in for the camera library's listener of the capture button: a tap takes a photo, a hold records. */
public interface CameraRecordListener {
    void onTakePhoto();

    void onRecordStart();

    void onRecordStop(long duration);

    void onRecordTooShort(long duration);

    void onZoomChanged(float zoom);

    void onRecordCancel();
}
