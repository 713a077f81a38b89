/*
 * Grid click handler for the share screen's images. A cell of view type 1 opens a choice between
 * camera and album, handled by SharePhotoSourceDialogListener. Any other cell opens a
 * watch-or-delete choice for that image, handled by ShareImageActionDialogListener.
 */
package app.chat.share;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.db.InternationalizationHelper;
import org.prirenia.iimm.chat.ui.systemshare.ShareShuoshuoActivity;

/**
 * 图片点击
 */

public class ShareImageItemClickListener implements AdapterView.OnItemClickListener {
    public final ShareShuoshuoActivity activity;

    public ShareImageItemClickListener(ShareShuoshuoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.imageAdapter.getItemViewType(position) == 1) {
            // The order matters: index 0 is the camera and index 1 the album, which
            // SharePhotoSourceDialogListener relies on.
            String[] sources = {InternationalizationHelper.getString("PHOTOGRAPH"),
                    InternationalizationHelper.getString("ALBUM")};
            new AlertDialog.Builder(activity)
                    .setSingleChoiceItems(sources, 0, new SharePhotoSourceDialogListener(activity))
                    .show();
        } else {
            // Index 0 is watch and index 1 is delete, the order ShareImageActionDialogListener
            // tests. The clicked position is passed so a delete removes this image.
            String[] actions = {activity.getString(R.string.image_watch), MyApplication.instance.getString(R.string.image_delete)};
            new AlertDialog.Builder(activity)
                    .setTitle(InternationalizationHelper.getString("JX_Image"))
                    .setSingleChoiceItems(actions, 0, new ShareImageActionDialogListener(activity, position))
                    .show();
        }
    }
}
