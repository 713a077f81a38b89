/*
 * Click handler for sending a chosen file. It refuses to start when the activity has no file path,
 * and otherwise runs the activity's upload task.
 */
package app.chat.share;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.systemshare.ShareFileActivity;

/**
 * 发送文件
 */

public final class ShareFileSendListener implements View.OnClickListener {
    public final ShareFileActivity activity;

    public ShareFileSendListener(ShareFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // TextUtils.isEmpty counts both null and "" as no file, so a missing choice shows a toast
        // and no upload starts.
        if (TextUtils.isEmpty(activity.filePath)) {
            Toast.makeText(activity, R.string.circle_choose_file, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.new UploadTask(null).execute();
    }
}
