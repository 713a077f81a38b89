package app.chat.share;

import android.content.DialogInterface;
import android.content.Intent;

import org.prirenia.iimm.chat.ui.systemshare.ShareShuoshuoActivity;
import org.prirenia.iimm.chat.video.EasyCameraActivity;

/**
 * 图片来源
 */

public class SharePhotoSourceDialogListener implements DialogInterface.OnClickListener {
    public final ShareShuoshuoActivity activity;

    public SharePhotoSourceDialogListener(ShareShuoshuoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0 is the first entry of the source list. Any other choice opens the multi-select
        // picker.
        if (which == 0) {
            activity.startActivity(new Intent(activity, EasyCameraActivity.class));
        } else {
            // At most 9 images are allowed in total. With 4 already selected, the picker allows 5.
            activity.openAlbum();
        }
        // The dialog is dismissed after either choice.
        dialog.dismiss();
    }
}
