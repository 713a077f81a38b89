package camera.listener;

/** Stand-in for the camera library's (empty) camera state listener. */
public interface CameraStateListener {
}
