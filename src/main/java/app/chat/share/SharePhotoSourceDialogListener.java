/*
 * Acts on the image-source choice. Item 0 opens EasyCameraActivity; any other item opens the
 * multi-select photo picker for a result with request code 2. The dialog is dismissed afterwards.
 */
package app.chat.share;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;

import org.prirenia.iimm.chat.ui.systemshare.ShareShuoshuoActivity;
import org.prirenia.iimm.chat.video.EasyCameraActivity;
import org.prirenia.iimm.chat.view.photopicker.SelectModel;
import org.prirenia.iimm.chat.view.photopicker.intent.PhotoPickerIntent;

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
        if (which == 0) {
            activity.startActivity(new Intent(activity, EasyCameraActivity.class));
        } else {
            ArrayList<String> defaultResult = new ArrayList<>();
            PhotoPickerIntent intent = new PhotoPickerIntent(activity);
            intent.setSelectModel(SelectModel.MULTI);
            intent.putExtra("show_camera", false);
            // This keeps the total at 9 at most: with 4 images already chosen the picker allows 5
            // more, and with 9 it allows 0.
            intent.putExtra("max_select_count", 9 - activity.selectedImages.size());
            // The empty default list means the picker starts with nothing pre-selected.
            intent.putStringArrayListExtra("default_result", defaultResult);
            // The activity's result handling has to match request code 2 to receive the picked
            // images.
            activity.startActivityForResult(intent, 2);
        }
        dialog.dismiss();
    }
}
