package org.prirenia.iimm.chat.ui.systemshare;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

import app.chat.share.SharePhotoSourceDialogListener;
import app.chat.util.ChatUtils;
import app.video.ui.ImageResultEvent;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import org.prirenia.iimm.chat.R;

import org.prirenia.iimm.chat.ui.circle.range.SendShuoshuoActivity;

/**
 * Another app's text or image (ACTION_SEND, through ShareLifeCircleProxyActivity) posted to the
 * circle: the moment screen, filled with the shared text and image.
 */
public class ShareShuoshuoActivity extends SendShuoshuoActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = ChatUtils.getSharedText(getIntent());
        if (text != null) {
            contentEdit.setText(text);
        }
        File image = ChatUtils.isImageIntent(getIntent()) ? ChatUtils.getFileFromIntent(this, getIntent()) : null;
        if (image != null) {
            imagePaths.add(image.getPath());
            imageAdapter.notifyDataSetInvalidated();
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** The add tile asks for the source: the camera (EasyCameraActivity) or the album. */
    @Override
    public void onSuccess() {
        new AlertDialog.Builder(this).setItems(new String[]{getString(R.string.take_photo), getString(R.string.pick_album)},
                new SharePhotoSourceDialogListener(this)).show();
    }

    public void openAlbum() {
        super.onSuccess();
    }

    /** The photo confirmed in EasyCameraActivity. */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ImageResultEvent event) {
        if (imagePaths.size() < MAX_IMAGES) {
            imagePaths.add(event.path);
            imageAdapter.notifyDataSetInvalidated();
        }
    }
}
