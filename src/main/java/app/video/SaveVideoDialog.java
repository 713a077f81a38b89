/*
 * Shows a full-width bottom dialog whose one button saves the video that the host's player is
 * showing. A click derives a file name from the player's URL. An http URL is then fetched by a
 * MultiThreadDownloader in two ranges and registered in MediaStore on success, while a file: URL
 * is copied by a VideoSaveThread. A toast reports the result and the player's save dialog is
 * dismissed.
 */
package app.video;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import fm.jiecao.jcvideoplayer_lib.JVCideoPlayerStandardSecond;

import app.util.text.TextHelper;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;

import java.io.File;

public class SaveVideoDialog extends Dialog implements View.OnClickListener {
    public DialogHost host;
    public interface DialogHost{

    }
    public SaveVideoDialog(Context context, DialogHost host) {
        super(context, R.style.TrillBottomDialog);
        this.host = host;
    }

    public TextView saveButton;
    @Override
    public void onClick(View v) {
        // Only the tv1 button, wired in onCreate, does anything.
        if (v.getId() == R.id.tv1) {
            // host must be a JVCideoPlayerStandardSecond.SaveDialogHost, otherwise this cast throws
            // ClassCastException.
            JVCideoPlayerStandardSecond player = ((JVCideoPlayerStandardSecond.SaveDialogHost) host).player;
            String url = player.playingUrl;

            String fullPath = JVCideoPlayerStandardSecond.getFileDir() +
                    File.separator;
            String name;
            if (TextUtils.isEmpty(url)) {
                // Without a URL, the name comes from a timestamp.
                name = TextHelper.buildTimestamp(new StringBuilder(), "");
            } else {
                // http urls are split at the last encoded slash, other paths at the last "/"
                int nameStart = url.lastIndexOf("/");
                if (url.startsWith("http")) {
                    nameStart = url.lastIndexOf("%2F");
                    if (nameStart >= 0) {
                        nameStart += 2;
                    }
                }
                nameStart++;
                // A URL ending right after its separator would give an empty name, so a timestamp
                // is used instead.
                name = nameStart == url.length() ?
                        TextHelper.buildTimestamp(new StringBuilder(), "") : url.substring(nameStart);
            }
            // Keeps only the last path segment, so the file is created directly in the player's
            // file directory.
            name = new File(name).getName();
            // An empty name or a dot name would denote the directory itself or its parent rather
            // than a file.
            if (name.isEmpty() || name.equals(".") || name.equals("..")) {
                name = TextHelper.buildTimestamp(new StringBuilder(), "");
            }
            fullPath = fullPath + name;
            if (url != null && url.startsWith("http")) {
                File file = new File(fullPath);
                if (file.exists()) {
                    Toast.makeText(player.playerContext, "视频已存在", Toast.LENGTH_SHORT).show();
                } else {
                    // Uses two ranges. The subclass's run executes on the new thread, so its
                    // toasts go through the main handler.
                    new MultiThreadDownloader(url, 2, (fullPath)) {
                        @Override
                        public void run() {
                            super.run();
                            if (!complete) {
                                MyApplication.mainHandler.post(() -> Toast.makeText(player.playerContext, "视频保存失败", Toast.LENGTH_SHORT).show());
                                return;
                            }
                            // The MediaStore entry is inserted when the download has arrived whole.
                            player.playerContext.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                    player.getVideoContentValues(file, System.currentTimeMillis()));
                            MyApplication.mainHandler.post(() -> Toast.makeText(player.playerContext, "视频已保存", Toast.LENGTH_SHORT).show());
                        }
                    }.start();
                }
            } else if (url != null && url.startsWith("file:")) {
                File file = new File(fullPath);
                if (!file.exists()) {
                    new VideoSaveThread(player, url, (fullPath), file).start();
                    // This toast appears as soon as the copy thread starts, not when the copy
                    // finishes.
                    Toast.makeText(player.playerContext, "视频已保存", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(player.playerContext, "视频已存在", Toast.LENGTH_SHORT).show();
                }
            }
            // Dismissed in every case, including a URL with neither an http nor a file: prefix,
            // which saves nothing.
            player.saveDialog.dismiss();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sava_video);
        setCanceledOnTouchOutside(true);
        saveButton = findViewById(R.id.tv1);
        saveButton.setOnClickListener(this);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        Display d = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();  //为获取屏幕宽、高
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);

        // The dialog spans the full display width and is pinned to the bottom below.
        lp.width = dm.widthPixels; // 宽度
        dialogWindow.setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }
}
