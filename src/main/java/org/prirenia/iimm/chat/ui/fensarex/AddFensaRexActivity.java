/*
 * Lets the user pick a file and attach it to a room, with a dialog as the only visible UI.
 * onCreate reads the room id and shows the upload dialog, whose dismissal ends the screen. A file
 * picked under request code 7 becomes the single pending file and is uploaded through
 * ChatUtils.uploadFile. uploadFile then posts the file's URL and details with the room id.
 * finishedCount is compared with pendingFiles.size() in checkUploadsDone, which returns result
 * 10010 once every pending file is counted.
 */
package org.prirenia.iimm.chat.ui.fensarex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.fensarex.ui.ActivityFileListener;
import app.fensarex.ui.FinishOnDismissListener;
import app.fensarex.ui.FensaRexDialog;
import app.fensarex.ui.FensaRexUploadCallback;
import app.util.ToastUtils;
import app.util.UiUtils;
import app.chat.ui.LoadingDialogHelper;
import app.chat.util.ChatUtils;
import app.net.request.PostRequest;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

public class AddFensaRexActivity extends BaseActivity {

    public int finishedCount = 0;
    public String roomId;

    /**
     * Builds the form from the session's user id and access token, this screen's roomId, and the
     * file's byte length, type and name; url is sent unchanged, and FensaRexUploadCallback handles
     * the reply.
     */
    public static void uploadFile(AddFensaRexActivity activity, FensaRexDialog.PendingFile pendingFile, String url) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", activity.coreManager.user.getUserId());
        params.put("access_token", activity.coreManager.selfStatus.accessToken);
        params.put("roomId", activity.roomId);
        params.put("size", String.valueOf(pendingFile.file.length()));
        params.put("url", url);
        params.put("type", String.valueOf(pendingFile.type));
        params.put("name", pendingFile.file.getName());

        new PostRequest().setUrl(activity.coreManager.getConfig().addFensaRexUrl).addParams(params).build()
                .execute(new FensaRexUploadCallback(activity, Void.class));
    }

    public Toast toast = null;

    /**
     * Keeps one Toast per activity and only changes its text, so a quick run of messages replaces
     * the shown text instead of queueing new toasts.
     */
    public static void showToast(AddFensaRexActivity activity, final String text) {
        if (activity.toast == null) {
            activity.toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
        }
        activity.toast.setText(text);
        activity.toast.show();
    }

    /**
     * Relies on pendingFiles and uploadProgress having been set by onActivityResult. With the
     * one-file list, finishedCount reaching 1 closes both dialogs and returns 10010 with code 200.
     */
    public void checkUploadsDone() {
        if (finishedCount == pendingFiles.size()) {
            uploadProgress.dismiss();
            Intent data = new Intent();
            data.putExtra("code", 200);
            setResult(10010, data);
            uploadDialog.dismiss();
            finish();
        }
    }

    public List<FensaRexDialog.PendingFile> pendingFiles;
    public LoadingDialogHelper uploadProgress;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and results without data go to the base class untouched.
        if (resultCode != RESULT_OK || data == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (requestCode == 7) {
            Uri appuri = data.getData();
            String path = UiUtils.getPathFromUri(this, appuri);
            if (path == null) {
                // the picked file could not be resolved to a path
                ToastUtils.showShortResToastAgain(R.string.fensarex_path_unknown);
            } else {
                FensaRexDialog.PendingFile pendingFile = new FensaRexDialog.PendingFile();
                pendingFile.file = new File(path);
                pendingFile.type = -1;
                // The list always holds exactly this one file, so one finished upload is enough to
                // complete the batch.
                pendingFiles = Collections.singletonList(pendingFile);

                uploadProgress = new LoadingDialogHelper(this);
                uploadProgress.show();
                // Cleared before the upload starts, so only completions from this batch count
                // toward checkUploadsDone.
                finishedCount = 0;
                ChatUtils.uploadFile(this, coreManager, coreManager.selfStatus.accessToken, coreManager.user.getUserId(), pendingFile.file, new ActivityFileListener(new FileSelectListener(this), pendingFile));
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public FensaRexDialog uploadDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An empty view as content, since everything the user sees is the dialog.
        View contentView = new View(this);
        setContentView(contentView);

        getSupportActionBar().hide();

        roomId = getIntent().getStringExtra("roomId");

        uploadDialog = new FensaRexDialog(this, new FileSelectListener(this));
        // Closing the dialog finishes the activity, so cancelling the dialog leaves the screen.
        uploadDialog.setOnDismissListener(new FinishOnDismissListener(this));
        uploadDialog.show();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Coming back to this screen with the dialog already closed leaves nothing to show, so the
        // activity finishes.
        if (!uploadDialog.isShowing()) {
            finish();
        }
    }

    /** Takes the files checked in the upload dialog to this screen, which uploads them. */
    public static class FileSelectListener implements FensaRexDialog.FensaRexDialogListener {
        /**
         * The activity that receives the dialog's selections.
         */
        public final AddFensaRexActivity outer;

        public FileSelectListener(AddFensaRexActivity outer) {
            this.outer = outer;
        }
    }
}
