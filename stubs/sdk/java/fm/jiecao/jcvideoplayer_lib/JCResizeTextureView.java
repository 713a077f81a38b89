package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Stand-in for the JieCao player library's texture view that keeps the video's aspect ratio: told
 * the video size, it measures to the largest box of that ratio within the space it is given.
 */
public class JCResizeTextureView extends TextureView {
    public Point videoSize;

    public JCResizeTextureView(Context context) {
        this(context, null);
    }

    public JCResizeTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoSize(Point videoSize) {
        if (videoSize != null && !videoSize.equals(this.videoSize)) {
            this.videoSize = videoSize;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        if (videoSize != null && videoSize.x > 0 && videoSize.y > 0 && width > 0 && height > 0) {
            if ((long) videoSize.x * height > (long) width * videoSize.y) {
                height = (int) ((long) width * videoSize.y / videoSize.x);
            } else {
                width = (int) ((long) height * videoSize.x / videoSize.y);
            }
        }
        setMeasuredDimension(width, height);
    }
}
