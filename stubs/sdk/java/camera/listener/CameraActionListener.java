package camera.listener;

/** Stand-in for the camera library's listener of a button of the capture bar. */
public interface CameraActionListener {
    void onClick();
}
