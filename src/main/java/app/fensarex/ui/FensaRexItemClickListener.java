/*
 * Click handler for a file's option dialog: unless the activity is loading, it resets the
 * downloader for the file at the stored position and refreshes the list, then dismisses the dialog
 * if one exists.
 */
package app.fensarex.ui;

import android.view.View;

import org.prirenia.iimm.chat.ui.fensarex.FensaRexListActivity;

/**
 * 群文件对话框选项点击
 */
public class FensaRexItemClickListener implements View.OnClickListener {

    private final FensaRexListActivity activity;
    private final int position;

    public FensaRexItemClickListener(FensaRexListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (!activity.isLoading) {
            FensaRexDownloader.getInstance().reset(activity.fileList.get(position));
            activity.refreshList();
        }
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
    }
}
