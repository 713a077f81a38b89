package lib.recorder.video.core.render;

import android.content.res.Resources;

/**
 * Stand-in for the video recorder library's preview renderer: holds the filter, the progress and
 * the texture transform; with no GL here it draws nothing.
 */
public class PreviewRenderer {
    public final FilterHelper filterHelper = new FilterHelper();
    public final float[] transformMatrix = new float[16];
    public int progress;
    public int width;
    public int height;
    public boolean previewing;

    public PreviewRenderer(Resources resources) {
        android.opengl.Matrix.setIdentityM(transformMatrix, 0);
    }

    public static class FilterHelper {
        public int filter;

        public void setFilter(int filter) {
            this.filter = filter;
        }
    }

    public void startPreview() {
        previewing = true;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void onSurfaceSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
