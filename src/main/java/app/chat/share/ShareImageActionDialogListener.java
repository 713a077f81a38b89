/*
 * Acts on the choice in the view-or-delete dialog for one selected image of the share screen. Item
 * 0 opens the multi-image preview at that image; any other item removes the image from the
 * selection. The dialog is dismissed in both cases.
 */
package app.chat.share;

import android.content.DialogInterface;
import android.content.Intent;

import org.prirenia.iimm.chat.ui.systemshare.ShareShuoshuoActivity;
import org.prirenia.iimm.chat.ui.tool.MultiImagePreviewActivity;

/**
 * 查看删除图片
 */

public class ShareImageActionDialogListener implements DialogInterface.OnClickListener {
    public final ShareShuoshuoActivity activity;
    public final int position;

    public ShareImageActionDialogListener(ShareShuoshuoActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            Intent intent = new Intent(activity, MultiImagePreviewActivity.class);
            // The preview gets the full selection list and the tapped position, with
            // change_selected set to false.
            intent.putExtra("images", activity.selectedImages);
            intent.putExtra("position", position);
            intent.putExtra("change_selected", false);
            activity.startActivity(intent);
        } else {
            // Removing by index shifts later images down, so the grid must be rebuilt from the
            // adapter.
            activity.selectedImages.remove(position);
            activity.imageAdapter.notifyDataSetInvalidated();
        }

        dialog.dismiss();
    }
}
