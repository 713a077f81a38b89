package camera.listener;

/** Stand-in for the camera library's listener of the capture bar's confirm and cancel buttons. */
public interface CameraConfirmListener {
    void onConfirm();

    void cancel();
}
