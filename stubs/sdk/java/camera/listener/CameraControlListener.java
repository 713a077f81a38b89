package camera.listener;

/** Stand-in for the camera library's (empty) camera control listener. */
public interface CameraControlListener {
}
