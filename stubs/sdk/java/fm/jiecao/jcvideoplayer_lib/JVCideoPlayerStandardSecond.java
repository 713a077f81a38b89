package fm.jiecao.jcvideoplayer_lib;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.io.File;

import app.video.SaveVideoDialog;

/**
 * Stand-in for the JieCao player's standard player as the app customised it (its members keep the
 * short names the app's code reads): a long press offers to save the playing video (the app's
 * SaveVideoDialog) into {@link #getFileDir()}. i is the address played, l0 the context, m0 the save
 * dialog shown.
 */
public class JVCideoPlayerStandardSecond extends JCVideoPlayer {
    public String i;
    public final Context l0;
    public SaveVideoDialog m0;

    public JVCideoPlayerStandardSecond(Context context) {
        this(context, null);
    }

    public JVCideoPlayerStandardSecond(Context context, AttributeSet attrs) {
        super(context, attrs);
        l0 = context;
        setOnLongClickListener(v -> {
            m0 = new SaveVideoDialog(l0, new a(this));
            m0.show();
            return true;
        });
    }

    @Override
    public void play(String url) {
        if (!TextUtils.isEmpty(url)) {
            i = url;
        }
        super.play(url);
    }

    /** Where saved videos go: the shared Movies folder. */
    public static String getFileDir() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        return dir.getPath();
    }

    /** The gallery entry of a saved video. */
    public ContentValues z(File file, long time) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, time);
        // the file's own path may not be given on newer systems, only the folder
        values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
        return values;
    }

    /** The save dialog's host: the player it saves from. */
    public static class a implements SaveVideoDialog.DialogHost {
        public final JVCideoPlayerStandardSecond this$0;

        public a(JVCideoPlayerStandardSecond player) {
            this$0 = player;
        }
    }
}
