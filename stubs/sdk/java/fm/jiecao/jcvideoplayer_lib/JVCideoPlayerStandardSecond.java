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
 * Stand-in for the JieCao player's standard player as the app customised it (its members are named
 * by their use): a long press offers to save the playing video (the app's
 * SaveVideoDialog) into {@link #getFileDir()}. playingUrl is the address played, playerContext the context, saveDialog the save
 * dialog shown.
 */
public class JVCideoPlayerStandardSecond extends JCVideoPlayer {
    public String playingUrl;
    public final Context playerContext;
    public SaveVideoDialog saveDialog;

    public JVCideoPlayerStandardSecond(Context context) {
        this(context, null);
    }

    public JVCideoPlayerStandardSecond(Context context, AttributeSet attrs) {
        super(context, attrs);
        playerContext = context;
        setOnLongClickListener(v -> {
            saveDialog = new SaveVideoDialog(playerContext, new SaveDialogHost(this));
            saveDialog.show();
            return true;
        });
    }

    @Override
    public void play(String url) {
        if (!TextUtils.isEmpty(url)) {
            playingUrl = url;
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
    public ContentValues getVideoContentValues(File file, long time) {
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
    public static class SaveDialogHost implements SaveVideoDialog.DialogHost {
        public final JVCideoPlayerStandardSecond player;

        public SaveDialogHost(JVCideoPlayerStandardSecond player) {
            this.player = player;
        }
    }
}
